/*
 * DeepLinkHandler for one type: matches compares the enum constant, and createData returns a
 * shared singleton whatever the link's map holds.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a COLLAGE_BLUR link to the shared collage blur result, which carries no parameters.
 */
public final class CollageBlurDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Gives false for null or any other type, COLLAGE included.
        return deepLinkObject.deepLinkType == DeepLinkType.COLLAGE_BLUR;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.CollageBlurDeepLinkData.INSTANCE;
    }
}
