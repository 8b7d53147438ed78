/*
 * Touch tracker for an overlay view that adds a gesture listener and a scaling flag to the
 * inherited event and tracking state. reset releases both stored MotionEvents and clears both
 * flags, leaving the handler ready for a new gesture.
 */
package app.gesture;

import android.content.Context;
import android.view.MotionEvent;

import com.elvalia.imagefxlib.view.OverlayView;

public final class OverlayTouchHandler extends EdgeTouchTracker {
    public final OverlayView.GestureListener listener;
    public boolean scaling;

    public OverlayTouchHandler(Context context, OverlayView.GestureListener listener) {
        super(context, 0);
        this.listener = listener;
    }

    /**
     * Recycles the stored events and clears the gesture state.
     */
    public void reset() {
        MotionEvent current = downEvent;
        if (current != null) {
            current.recycle();
            // Nulling the field after recycle means a second reset skips the event instead of
            // recycling it twice.
            downEvent = null;
        }
        current = lastEvent;
        if (current != null) {
            current.recycle();
            lastEvent = null;
        }
        tracking = false;
        scaling = false;
    }

    public static class Callbacks {}
}
