/*
 * Extends the two-finger detector with a callback and an isTracking flag. reset returns both this
 * class and the parent's stored state to idle.
 */
package app.poster.touch;

import android.content.Context;
import android.view.MotionEvent;

import app.poster.PosterScaleListener2;

public final class TouchTracker extends TwoFingerGestureDetector {
    public final PosterScaleListener2 callback;
    public boolean isTracking;

    public static class Listener {
    }

    public TouchTracker(Context context, PosterScaleListener2 posterScaleListener) {
        super(context);
        this.callback = posterScaleListener;
    }

    public final void reset() {
        // Recycles the first and previous events held by the parent and nulls them, so a later
        // reset cannot recycle them a second time. It also clears inProgress and isTracking.
        MotionEvent motionEvent = this.firstEvent;
        if (motionEvent != null) {
            motionEvent.recycle();
            this.firstEvent = null;
        }
        MotionEvent motionEvent2 = this.previousEvent;
        if (motionEvent2 != null) {
            motionEvent2.recycle();
            this.previousEvent = null;
        }
        this.inProgress = false;
        this.isTracking = false;
    }
}
