/*
 * Handler that copies one string parameter into PopArtDeepLinkData once matches has confirmed the
 * type; the result's id is never null.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a POP_ART link to a result naming the filter to preselect.
 */
public final class PopArtDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.POP_ART;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        String filterId = deepLinkObject.deepLinkMap.get("filterId");
        // A missing filterId becomes an empty string, never null.
        if (filterId == null) {
            filterId = "";
        }
        // An empty filterId passes through as it is, indistinguishable from a missing one, and
        // nothing checks that it names a real filter.
        return new DeepLinkResult.PopArtDeepLinkData(filterId);
    }
}
