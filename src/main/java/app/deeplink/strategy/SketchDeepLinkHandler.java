/*
 * Handler that compares one enum constant in matches and returns one shared object from
 * createData, never reading the link's parameters.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a SKETCH link to the shared sketch result, which carries no parameters.
 */
public final class SketchDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // A null or different type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.SKETCH;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.SketchDeepLinkData.INSTANCE;
    }
}
