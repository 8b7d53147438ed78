/*
 * Pinch-zooms the image layer by pre-scaling the view's transformMatrix around the pinch focus.
 * Each step is clamped to 0.1–5, and the resulting total scale is pulled back into 0.5–5. When the
 * pinch ends, the view is asked to constrain the transform.
 */
package doubleexposure.gesture

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

internal class ScaleLimitListener(private val view: ImageTouchHolder) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        val syvaVexView = view.view
        val inverseCanvasMatrix = syvaVexView.tempMatrix1
        inverseCanvasMatrix.reset()
        val worldMatrix = syvaVexView.transformMatrix
        worldMatrix.invert(inverseCanvasMatrix)

        val focusX = detector.focusX
        val focusY = detector.focusY
        val inPoints = syvaVexView.pointBuffer
        inPoints[0] = focusX
        inPoints[1] = focusY

        // Mapping the screen focus through the inverse transform gives the pivot in pre-transform
        // coordinates, so preScale keeps that point fixed on screen.
        inverseCanvasMatrix.mapPoints(inPoints)

        val scaleFactor = max(0.1f, min(detector.scaleFactor, 5f))


        worldMatrix.preScale(scaleFactor, scaleFactor, inPoints[0], inPoints[1])


        val scratch = syvaVexView.matrixValues

        worldMatrix.getValues(scratch)
        val scaleX: Float = scratch[Matrix.MSCALE_X]
        val skewY = scratch[Matrix.MSKEW_Y].toDouble()

        // This is the length of the matrix's first column, which is the x-axis scale whatever the
        // rotation: a 2× scale rotated 90° has scaleX 0 and skewY 2, giving 2.
        val diagScaleFactor = sqrt(scaleX * scaleX + skewY * skewY).toFloat()
        if (diagScaleFactor < 0.5f) {
            // this will bring scaleFactor back to the min limit of 0.5
            val revertScaleFactor = 0.5f / diagScaleFactor
            worldMatrix.preScale(revertScaleFactor, revertScaleFactor, inPoints[0], inPoints[1])
        } else if (diagScaleFactor > 5f) {
            // this will bring scaleFactor back to the max limit of 5f
            val revertScaleFactor = 5f / diagScaleFactor
            worldMatrix.preScale(revertScaleFactor, revertScaleFactor, inPoints[0], inPoints[1])
        }

        syvaVexView.invalidate()
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        view.view.constrainTransform()
    }
}
