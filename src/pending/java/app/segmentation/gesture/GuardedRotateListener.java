/*
 * Turns each two-finger rotation step into a rotation of the segmentation view's layer matrix. The
 * view is then redrawn. It does nothing when the view's background result is in a non-rotatable
 * state. The pivot is the center of the view rectangle after mapping through the current layer
 * matrix.
 */
package app.segmentation.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;

import background.BackgroundResult;
import background.BackgroundState;

import com.elvalia.segmentationuilib.SegmentationView;

import rotation.TwoFingerGestureTracker;

public final class GuardedRotateListener extends TwoFingerGestureTracker.PinchStartListener {
    public final SegmentationGestures owner;

    public GuardedRotateListener(SegmentationGestures segmentationGestures) {
        this.owner = segmentationGestures;
    }

    @Override
    public final boolean onRotate(TwoFingerGestureTracker twoFingerGestureTracker) {
        SegmentationView segmentationView = this.owner.view;
        // The delta is negated before use, so a delta of 5 rotates the matrix by -5 degrees.
        float tracked = -twoFingerGestureTracker.getRotationDelta();
        // A null result counts as rotatable, because null is never an instance of NonRotatable.
        BackgroundResult backgroundResult = segmentationView.backgroundResult;
        // The layer is only rotated, around its mapped center, when the background state allows it.
        if (!((backgroundResult != null ? backgroundResult.state : null) instanceof BackgroundState.NonRotatable)) {
            RectF viewRect = segmentationView.viewRect;
            float[] mValues = {viewRect.centerX(), viewRect.centerY()};
            Matrix matrix = segmentationView.layerMatrix;
            // Maps the center through the current matrix, so the pivot follows earlier transforms.
            // After a translation of (10, 0), a center at (50, 50) pivots at (60, 50).
            matrix.mapPoints(mValues);
            matrix.postRotate(tracked, mValues[0], mValues[1]);
            segmentationView.invalidate();
        }
        // Returns true even when the rotation was refused.
        return true;
    }
}
