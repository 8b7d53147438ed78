/*
 * Applies pinch scaling directly to the crop view's bitmap matrix around the gesture focus, then
 * notifies the view and redraws it. onScaleEnd reports the finished gesture through the owner's
 * callback.
 */
package app.crop.gesture

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import com.elvalia.croprectlib.cropview.CropView

/**
 * Provides callback for pinch gestures of user
 */

class ScaleListener(val owner: CropGestureHandler) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        val scaleFactor = detector.scaleFactor
        val scaleFocusX: Float = detector.focusX
        val scaleFocusY: Float = detector.focusY

        val cropView = owner.callback.cropView
        if (CropView.exceedsMaxScale(
                cropView,
                scaleFactor
            )
        ) {
            // Returning true marks this step as handled, so the detector measures the next factor
            // from the current span instead of adding the skipped one to it.
            return true
        }
        val inverse: Matrix = cropView.inverseMatrix
        // If bitmapMatrix cannot be inverted, invert leaves the reset identity in place, so the
        // focus point is used unmapped.
        inverse.reset()

        val matrix: Matrix = cropView.bitmapMatrix
        matrix.invert(inverse)

        val mappedCenter: FloatArray = cropView.mappedPoints
        mappedCenter[0] = scaleFocusX
        mappedCenter[1] = scaleFocusY

        // preScale pivots in bitmap coordinates, so the view-space focus is first mapped back
        // through the inverse. This keeps the point under the fingers fixed on screen.
        inverse.mapPoints(mappedCenter)

        matrix.preScale(
            scaleFactor,
            scaleFactor,
            mappedCenter[0],
            mappedCenter[1]
        )

        cropView.onBitmapMatrixChanged()
        cropView.invalidate()

        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)

        owner.callback.onScaleFinished()
    }
}
