/*
 * Handler whose matches tests one type constant and whose createData returns a shared object
 * without reading the link's map.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

/**
 * Maps a NATIVE_GALLERY link to the shared gallery result, which carries no parameters.
 */
public final class GalleryDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        // Identity check on the enum, so a null type gives false.
        return deepLinkObject.deepLinkType == DeepLinkType.NATIVE_GALLERY;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.NativeGalleryDeepLinkData.INSTANCE;
    }
}
