/*
 * Gesture set for the segmentation view that pairs a tap listener, a scale listener and the
 * guarded rotate listener with their detectors. Because of the guarded listener, a rotation is
 * ignored while the view's background result is non-rotatable. All three listeners hold this
 * object and reach the view through its view field.
 */
package app.segmentation.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.segmentationuilib.SegmentationView;

import rotation.TwoFingerGestureTracker;

public final class SegmentationGestures implements GestureHandler {
    public final TwoFingerGestureTracker rotateDetector;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final SegmentationView view;

    public SegmentationGestures(Context context, SegmentationView segmentationView) {
        // Set first, because the listeners built below read the view through this object.
        this.view = segmentationView;
        SegmentationTapListener segmentationTapListener = new SegmentationTapListener(this);
        SegmentationScaleListener segmentationScaleListener = new SegmentationScaleListener(this);
        GuardedRotateListener guardedRotateListener = new GuardedRotateListener(this);
        this.gestureDetector = new GestureDetector(context, segmentationTapListener);
        this.scaleDetector = new ScaleGestureDetector(context, segmentationScaleListener);
        // The guarded listener ties rotation to the background state rather than rotating without
        // a check.
        this.rotateDetector = new TwoFingerGestureTracker(context, guardedRotateListener);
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
