/*
 * Handler that copies one string parameter into MagicDeepLinkData once matches has checked the
 * type; the value is passed on without validation.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a MAGIC link to a result naming the style to preselect.
 */
public final class MagicDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.MAGIC;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        String styleId = deepLinkObject.deepLinkMap.get("styleId");
        // A missing styleId becomes an empty string, never null.
        if (styleId == null) {
            styleId = "";
        }
        // Any string is accepted, even an empty one; nothing here checks that the id names a real
        // style.
        return new DeepLinkResult.MagicDeepLinkData(styleId);
    }
}
