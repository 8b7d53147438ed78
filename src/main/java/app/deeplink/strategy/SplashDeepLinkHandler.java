/*
 * Handler whose matches tests one type constant and whose createData returns the same object for
 * every link, ignoring its map.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a COLOR_SPLASH link to the shared colour splash result, which carries no parameters.
 */
public final class SplashDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Enum identity, so a null type never matches.
        return deepLinkObject.deepLinkType == DeepLinkType.COLOR_SPLASH;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.ColorSplashDeepLinkData.INSTANCE;
    }
}
