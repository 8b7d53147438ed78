/*
 * Applies pinch gestures to the crop view's canvas matrix by scaling it around the gesture focus
 * and then letting the view clamp the scale, and notifies the listener once the gesture ends.
 */
package app.crop.touch

import android.view.ScaleGestureDetector

public class ScaleListener(
    private val host: CropTouchHandler
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        with(host.listener) {

            val scaleFactor = detector.scaleFactor
            val focusX = detector.focusX
            val focusY = detector.focusY

            // Scaling happens only when isZoomable returns false for this frame's factor;
            // otherwise the event is still consumed but the matrix is left unchanged.
            if (cropView.isZoomable(zoomLevel = scaleFactor).not()) {
                val invertedMatrix = cropView.tempInvertedMatrix

                // Resetting first means a matrix that cannot be inverted leaves identity here
                // rather than an earlier inverse, since invert ignores its argument on failure.
                invertedMatrix.reset()
                cropView.canvasMatrix.invert(invertedMatrix)

                // Map the focus point into the matrix's own coordinates before scaling around it.
                val mappedPivot = cropView.tempPivotPoint

                mappedPivot[0] = focusX
                mappedPivot[1] = focusY
                invertedMatrix.mapPoints(mappedPivot)

                cropView.canvasMatrix.preScale(
                    scaleFactor,
                    scaleFactor,
                    mappedPivot[0],
                    mappedPivot[1]
                )

                cropView.limitBitmapMatrixScale()
                cropView.invalidate()
            }
        }

        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        with(host.listener) {
            onScaleFinished()
        }
    }
}
