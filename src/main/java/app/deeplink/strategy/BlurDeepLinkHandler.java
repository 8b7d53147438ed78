/*
 * One DeepLinkHandler strategy: matches checks a single enum constant, and createData ignores the
 * link entirely and returns the same object on every call.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a BG_BLUR link to the shared background blur result, which carries no parameters.
 */
public final class BlurDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Identity comparison, so a null type never matches.
        return deepLinkObject.deepLinkType == DeepLinkType.BG_BLUR;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.BgBlurDeepLinkData.INSTANCE;
    }
}
