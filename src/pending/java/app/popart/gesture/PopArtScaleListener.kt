/*
 * Handles pinch zoom on the owner's view by scaling its shared transform matrix about the pinch
 * focus point and keeping the overall scale between 0.5 and 5. Each step reuses the view's temp
 * matrix and value arrays instead of allocating new ones, then invalidates the view. Constraining
 * the content waits until the gesture ends.
 */
package app.popart.gesture

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min

class PopArtScaleListener(private val owner: PopArtGestureOwner) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {

        val view = owner.cysaTixView
        val tempMatrix = view.tempMatrix
        // If the transform cannot be inverted, invert leaves tempMatrix untouched, so the reset
        // makes it the identity and the focus point is used as is.
        tempMatrix.reset()

        val transformMatrix = view.transformMatrix
        // Inverting maps the screen focus point back into content coordinates, where preScale
        // expects its pivot.
        transformMatrix.invert(tempMatrix)
        val scaleValues = view.scaleValues
        scaleValues[0] = detector.focusX
        scaleValues[1] = detector.focusY
        tempMatrix.mapPoints(scaleValues)
        // Clamps one step's factor to the range 0.1 to 5 so a single noisy event cannot jump the
        // zoom.
        val scaleFactor = max(
            0.1f,
            min(detector.scaleFactor, 5.0f)
        )

        // preScale pivots in content space, so the point under the fingers stays in place on
        // screen.
        transformMatrix.preScale(
            scaleFactor, scaleFactor, scaleValues[0],
            scaleValues[1]
        )

        val matrixValues = view.matrixValues
        transformMatrix.getValues(matrixValues)
        // Overall scale is the length of the first column, which stays correct when the matrix
        // also rotates.
        val scale: Float =
            Math.sqrt(
                matrixValues[Matrix.MSKEW_Y].toDouble() * matrixValues[Matrix.MSKEW_Y] + matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
            ).toFloat()
        if (scale < 0.5f) {
            // Example: a scale of 0.25 gives a delta of 2, bringing the total back to exactly 0.5.
            val deltaScale = 0.5f / scale

            transformMatrix.preScale(
                deltaScale, deltaScale, scaleValues[0],
                scaleValues[1]
            )
        } else if (scale > 5.0f) {
            // Example: a scale of 8 gives a delta of 0.625, bringing the total back down to 5.
            val deltaScale = 5.0f / scale

            transformMatrix.preScale(
                deltaScale, deltaScale, scaleValues[0],
                scaleValues[1]
            )
        }
        view.invalidate()
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        // Content is constrained only when the pinch ends, not on every scale step.
        owner.cysaTixView.constrainContent()
    }
}
