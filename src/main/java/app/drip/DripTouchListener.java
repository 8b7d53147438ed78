/*
 * Multi-touch listener bound to a DripTouchHandler. On each move callback it reads the handler's
 * overlay view and asks the detector for its focus delta.
 */
package app.drip;

import com.elvalia.imagedriplib.DripOverlayView;

import gesture.MultiTouchDetector;

public final class DripTouchListener extends MultiTouchDetector.MultiTouchListener {
    public final DripTouchHandler handler;

    /**
     * The handler is held for this listener's lifetime, and onMove reads its overlayView field on
     * every call.
     */
    public DripTouchListener(DripTouchHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onMove(MultiTouchDetector multiTouchDetector) {
        DripOverlayView overlayView = handler.overlayView;
        multiTouchDetector.getFocusDelta();
    }
}
