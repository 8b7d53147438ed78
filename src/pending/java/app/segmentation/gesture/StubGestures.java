/*
 * Gesture set in which only the general gesture detector gets a listener linked to this object and
 * its view. Scaling and rotation get listeners with no overrides, so those two detectors run only
 * their base listener behavior. The view is stored for the scroll listener, which receives this
 * object.
 */
package app.segmentation.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.segmentationuilib.SegmentationView;

import rotation.TwoFingerGestureTracker;

public final class StubGestures implements GestureHandler {
    public final TwoFingerGestureTracker rotateDetector;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final SegmentationView view;

    public StubGestures(Context context, SegmentationView segmentationView) {
        this.view = segmentationView;
        SegmentationScrollListener segmentationScrollListener = new SegmentationScrollListener(this);
        // Holds no reference to this object or to the view, so scaling cannot reach the view
        // through it.
        ScaleListener scaleListener = new ScaleListener();
        // Also holds no reference to the view, so rotation gestures leave its matrices unchanged.
        NoOpRotateListener noOpRotateListener = new NoOpRotateListener();
        this.gestureDetector = new GestureDetector(context, segmentationScrollListener);
        this.scaleDetector = new ScaleGestureDetector(context, scaleListener);
        this.rotateDetector = new TwoFingerGestureTracker(context, noOpRotateListener);
    }

    /**
     * Returns the tracker created in the constructor. The same instance comes back on every call.
     */
    @Override
    public TwoFingerGestureTracker getRotateDetector() {
        return this.rotateDetector;
    }

    @Override
    public GestureDetector getGestureDetector() {
        return this.gestureDetector;
    }

    @Override
    public ScaleGestureDetector getScaleDetector() {
        return this.scaleDetector;
    }
}
