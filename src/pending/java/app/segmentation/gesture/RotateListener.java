/*
 * Rotates the segmentation view's mask matrix by each two-finger rotation step, then asks the view
 * to redraw. The pivot is the center of the bounds rectangle after mapping through the mask
 * matrix.
 */
package app.segmentation.gesture;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.elvalia.segmentationuilib.SegmentationView;

import rotation.TwoFingerGestureTracker;

public final class RotateListener extends TwoFingerGestureTracker.PinchStartListener {
    public final RotateGestures owner;

    public RotateListener(RotateGestures rotateGestures) {
        this.owner = rotateGestures;
    }

    @Override
    public final boolean onRotate(TwoFingerGestureTracker tracker) {
        SegmentationView view = owner.view;
        // Negated, so a delta of 10 becomes a postRotate of -10 degrees.
        float f = -tracker.getRotationDelta();
        RectF bounds = view.boundsRect;
        float[] mValues = {bounds.centerX(), bounds.centerY()};
        Matrix matrix = view.maskMatrix;
        // The pivot follows earlier mask transforms, so the mask turns about its current on-screen
        // center.
        matrix.mapPoints(mValues);
        matrix.postRotate(f, mValues[0], mValues[1]);

        // Requests a redraw so the changed matrix appears on screen.
        view.invalidate();

        return true;
    }
}
