/*
 * Handler whose matches tests one enum constant and whose createData returns the same object on
 * every call, never reading the map.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a MAKE_UP link to the shared make-up result, which carries no parameters.
 */
public final class MakeUpDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // A null or any other type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.MAKE_UP;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.MakeUpDeepLinkData.INSTANCE;
    }
}
