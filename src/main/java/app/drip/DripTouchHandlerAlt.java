/*
 * Same structure as DripTouchHandler: three detectors on one context and a stored overlay view,
 * returned through the shared interface. The difference is the listeners: scroll and idle-scale
 * listeners, plus DripTouchListenerAlt, each handed this handler. All fields are final, so the
 * detectors never change after construction.
 */
package app.drip;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.imagedriplib.DripOverlayView;

import gesture.MultiTouchDetector;

public final class DripTouchHandlerAlt implements DripGestureHandler {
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
     * overlayView is set first, so it is present before this handler is passed to any of the three
     * listener constructors.
     */
    public DripTouchHandlerAlt(Context context, DripOverlayView overlayView) {
        this.overlayView = overlayView;
        this.gestureDetector = new GestureDetector(context, new ScrollGestureListener(this));
        this.scaleDetector = new ScaleGestureDetector(context, new IdleScaleListener(this));
        this.multiTouchDetector = new MultiTouchDetector(context, new DripTouchListenerAlt(this));
    }
}
