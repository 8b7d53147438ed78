/*
 * Adds rotation tracking to EdgeTouchTracker by turning the parent's previous and current finger
 * vectors into an angle in degrees. reset clears the parent's stored events and tracking flag
 * together with this class's isRotating flag.
 */
package rotation;

import android.content.Context;
import android.view.MotionEvent;

import app.gesture.EdgeTouchTracker;

public final class TwoFingerGestureTracker extends EdgeTouchTracker {
    public final PinchStartListener listener;
    public boolean isRotating;

    public interface PinchScaleListener {
        boolean onScale(TwoFingerGestureTracker twoFingerGestureTracker);
    }

    /**
     * Default listener whose onScale always returns false; subclass it to change only what is
     * needed.
     */
    public static class PinchStartListener implements PinchScaleListener {
        @Override
        public boolean onScale(TwoFingerGestureTracker twoFingerGestureTracker) {
            return false;
        }
    }

    public TwoFingerGestureTracker(Context context, PinchStartListener pinchStartListener) {
        super(context, 1);
        this.listener = pinchStartListener;
    }

    // Angle between the previous and the current finger vector, in degrees.
    public final float getRotationDegrees() {
        // Example: previous vector (1, 0) gives atan2 of 0 and current vector (0, 1) gives π/2, so
        // the result is (0 - π/2) * 180 / π = -90.
        return (float) ((Math.atan2(this.prevDeltaY, this.prevDeltaX) - Math.atan2(this.deltaY, this.deltaX)) * 180 / 3.141592653589793);
    }

    public final void reset() {
        // Both stored events are recycled and set to null, so a second reset does not recycle them
        // again.
        MotionEvent motionEvent = this.downEvent;
        if (motionEvent != null) {
            motionEvent.recycle();
            this.downEvent = null;
        }
        MotionEvent motionEvent2 = this.lastEvent;
        if (motionEvent2 != null) {
            motionEvent2.recycle();
            this.lastEvent = null;
        }
        this.tracking = false;
        this.isRotating = false;
    }
}
