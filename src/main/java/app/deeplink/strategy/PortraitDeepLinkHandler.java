/*
 * Handler whose matches compares one enum constant and whose createData ignores the link and
 * returns a shared object.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a PORTRAIT link to the shared portrait result, which carries no parameters.
 */
public final class PortraitDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Identity comparison, so a null or different type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.PORTRAIT;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.PortraitDeepLinkData.INSTANCE;
    }
}
