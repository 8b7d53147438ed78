/*
 * Handler that tests one type constant in matches and, in createData, builds a result that ignores
 * the link's parameters.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a HAIR_COLOR link to a hair colour result with no parameters, built anew on each call.
 */
public final class HairColorDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.HAIR_COLOR;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        // The map is never read, so any parameters the link carries are dropped.
        return new DeepLinkResult.HairColorDeepLinkData();
    }
}
