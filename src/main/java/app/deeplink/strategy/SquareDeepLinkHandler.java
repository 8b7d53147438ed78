/*
 * Claims deep links whose type is SQUARE and answers each one with SquareDeepLinkData.INSTANCE,
 * leaving the link's parameter map unread.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

public final class SquareDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.SQUARE;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.SquareDeepLinkData.INSTANCE;
    }
}
