/*
 * Builds a gesture, a scale and a multi-touch detector on the given context. Each detector gets
 * its own listener, and each listener is handed this handler so it can reach the stored overlay
 * view. The getters return those same three instances through the shared interface. All fields are
 * final, so the detector set is fixed for the handler's lifetime.
 */
package app.drip;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.imagedriplib.DripOverlayView;

import gesture.MultiTouchDetector;

public final class DripTouchHandler implements DripGestureHandler {
    public final DripOverlayView overlayView;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final MultiTouchDetector multiTouchDetector;

    @Override
    public final ScaleGestureDetector getScaleGestureDetector() {
        return this.scaleDetector;
    }

    @Override
    public final GestureDetector getGestureDetector() {
        return this.gestureDetector;
    }

    @Override
    public final MultiTouchDetector getMultiTouchDetector() {
        return this.multiTouchDetector;
    }

    /**
     * overlayView is assigned before any listener is created, so it is already set by the time a
     * listener holds a reference to this handler.
     */
    public DripTouchHandler(Context context, DripOverlayView overlayView) {
        this.overlayView = overlayView;
        this.gestureDetector = new GestureDetector(context, new PanGestureListener(this));
        this.scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        this.multiTouchDetector = new MultiTouchDetector(context, new DripTouchListener(this));
    }
}
