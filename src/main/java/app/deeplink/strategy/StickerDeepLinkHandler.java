/*
 * Claims deep links whose type is STICKER and answers each one with StickerDeepLinkData.INSTANCE,
 * leaving the link's parameter map unread.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

public final class StickerDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.STICKER;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.StickerDeepLinkData.INSTANCE;
    }
}
