/*
 * Pinch zoom for DripTouchHandler: each scale event scales the overlay content matrix about the
 * gesture focus, keeps the total scale at or above 0.5, then applies zoom and redraws, using the
 * view's shared tempMatrix, pointBuffer and scratchValues.
 */
package app.drip

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

class ZoomScaleListener(val owner: DripTouchHandler) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val view = owner.overlayView

        with(view) {
            tempMatrix.reset()
            // Maps the screen focus through the inverse of contentMatrix into content coordinates,
            // because preScale takes its pivot in the matrix's source space.
            contentMatrix.invert(tempMatrix)
            tempMatrix.mapPoints(pointBuffer, floatArrayOf(detector.focusX, detector.focusY))

            // Clamps a single event's factor to 0.1..5, so a factor of 7.2 becomes 5.
            val scale = max(0.1f, min(detector.scaleFactor, 5.0f))

            contentMatrix.preScale(
                scale,
                scale,
                pointBuffer[0],
                pointBuffer[1]
            )

            contentMatrix.getValues(scratchValues)

            val x = scratchValues[Matrix.MSCALE_X]
            val y = scratchValues[Matrix.MSKEW_Y]
            // Length of the matrix's first column gives the total scale even under rotation, e.g.
            // 0.3 and 0.4 give 0.5.
            val currentScale = sqrt(x * x + y * y)

            // Keep the content from shrinking below half size
            if (currentScale < 0.5f) {
                // Scales back up to exactly 0.5, e.g. a current scale of 0.4 gives a factor of
                // 1.25.
                val difference = 0.5f / currentScale
                contentMatrix.preScale(
                    difference,
                    difference,
                    pointBuffer[0],
                    pointBuffer[1]
                )
            }

            applyZoom(0f)
            invalidate()
        }
        return true
    }
}
