/*
 * Claims ENHANCEMENT deep links; unlike the handlers that return an INSTANCE field, createData
 * builds a new EnhancementDeepLinkData on every call and ignores the link's parameters.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

public final class EnhancementDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.ENHANCEMENT;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return new DeepLinkResult.EnhancementDeepLinkData();
    }
}
