/*
 * Gesture set built around one segmentation view. It creates a scroll listener, a scale listener
 * and a rotate listener, and connects each one to its own detector. Each listener is given this
 * object rather than the view. The rotate listener turns the mask matrix with no background check.
 */
package app.segmentation.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

import com.elvalia.segmentationuilib.SegmentationView;

import rotation.TwoFingerGestureTracker;

public final class RotateGestures implements GestureHandler {
    public final TwoFingerGestureTracker rotateDetector;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleDetector;
    public final SegmentationView view;

    public RotateGestures(Context context, SegmentationView segmentationView) {
        // Assigned before the listeners are built, because they reach the view through this
        // object.
        this.view = segmentationView;
        SegmentationMatrixScrollListener matrixScrollListener = new SegmentationMatrixScrollListener(this);
        SegmentationMatrixScaleListener matrixScaleListener = new SegmentationMatrixScaleListener(this);
        RotateListener rotateListener = new RotateListener(this);
        this.gestureDetector = new GestureDetector(context, matrixScrollListener);
        this.scaleDetector = new ScaleGestureDetector(context, matrixScaleListener);
        // The detectors are created once here, and each getter below returns the same instance on
        // every call.
        this.rotateDetector = new TwoFingerGestureTracker(context, rotateListener);
    }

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
