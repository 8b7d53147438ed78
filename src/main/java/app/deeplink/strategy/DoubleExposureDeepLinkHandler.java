/*
 * Handler that copies one string parameter into its result: matches checks the type, and
 * createData reads itemId and always passes on a non-null value.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a DOUBLE_EXPOSURE link to a result naming the item to preselect.
 */
public final class DoubleExposureDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.DOUBLE_EXPOSURE;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        String itemId = deepLinkObject.deepLinkMap.get("itemId");
        // A missing itemId becomes an empty string, never null.
        if (itemId == null) {
            itemId = "";
        }
        // An itemId that is present but empty passes through unchanged, so it reads the same as a
        // missing one.
        return new DeepLinkResult.DoubleExposureDeepLinkData(itemId);
    }
}
