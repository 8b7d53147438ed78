/*
 * Claims deep links whose type is FACE_CAMERA and answers each one with
 * FaceCameraDeepLinkData.INSTANCE, leaving the link's parameter map unread.
 */
package app.deeplink.strategy;

import com.elvalia.deeplinklib.model.DeepLinkObject;
import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.deeplinklib.model.DeepLinkType;

public final class FaceCameraDeepLinkHandler implements DeepLinkHandler {
    @Override
    public boolean matches(DeepLinkObject deepLinkObject) {
        return deepLinkObject.deepLinkType == DeepLinkType.FACE_CAMERA;
    }

    @Override
    public DeepLinkResult createData(DeepLinkObject deepLinkObject) {
        return DeepLinkResult.FaceCameraDeepLinkData.INSTANCE;
    }
}
