/*
 * Handler that tests one type constant and returns a shared parameterless result, leaving the
 * link's map unread.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a PIP link to the shared PIP result, which carries no parameters.
 */
public final class PIPDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Enum identity, so a null or different type never matches.
        return deepLinkObject.deepLinkType == DeepLinkType.PIP;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.PIPDeepLinkData.INSTANCE;
    }
}
