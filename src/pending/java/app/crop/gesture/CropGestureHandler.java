/*
 * Holds a gesture callback and three detectors, each wired to its own listener. The scroll,
 * double-tap and scale listeners are built with this handler as owner. The scale detector uses the
 * scale listener, the scroll detector the scroll listener, and the tap detector the double-tap
 * listener. CropScrollListener reads callback and sets scrolled.
 */
package app.crop.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.croprectlib.cropview.CropView;

public final class CropGestureHandler {

    public final CropView.GestureCallback callback;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector scrollDetector;
    public final GestureDetector tapDetector;
    /**
     * Set true by CropScrollListener.onScroll; nothing shown here resets it.
     */
    public boolean scrolled;

    public CropGestureHandler(Context context, CropView.GestureCallback callback) {
        this.callback = callback;

        CropScrollListener scrollListener = new CropScrollListener(this);
        DoubleTapListener doubleTapListener = new DoubleTapListener(this);
        ScaleListener scaleListener = new ScaleListener(this);

        // Each detector reports only to its own listener, so an event reaches a listener only
        // through the detector it is passed to.
        scaleDetector = new ScaleGestureDetector(context, scaleListener);
        scrollDetector = new GestureDetector(context, scrollListener);
        tapDetector = new GestureDetector(context, doubleTapListener);
    }
}
