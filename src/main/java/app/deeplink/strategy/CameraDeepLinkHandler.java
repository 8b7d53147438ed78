/*
 * A DeepLinkHandler whose matches tests one type constant and whose createData hands back one
 * shared object, never reading the link's parameter map.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a CAMERA link to the shared camera result, which carries no parameters.
 */
public final class CameraDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // A null or any other type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.CAMERA;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.CameraDeepLinkData.INSTANCE;
    }
}
