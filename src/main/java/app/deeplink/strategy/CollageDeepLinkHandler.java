/*
 * Handler whose matches checks one enum constant and whose createData always returns the same
 * parameterless object, ignoring the link.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a COLLAGE link to the shared collage result, which carries no parameters.
 */
public final class CollageDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // COLLAGE_BLUR is a separate constant, so those links don't match here.
        return deepLinkObject.deepLinkType == DeepLinkType.COLLAGE;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.CollageDeepLinkData.INSTANCE;
    }
}
