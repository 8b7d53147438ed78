/*
 * Pinch-zooms the mask layer: the screen pinch focus is mapped into the mask's own coordinates,
 * and maskMatrix is pre-scaled about that point, with no limit on the scale.
 */
package doubleexposure.gesture

import android.view.ScaleGestureDetector

internal class ScaleListener(private val holder: MaskTouchHolder) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val syvaVexView = holder.view
        val inverseCanvasMatrix = syvaVexView.tempMatrix1
        inverseCanvasMatrix.reset()
        val tempMatrix = syvaVexView.tempMatrix2
        val viewMatrix = syvaVexView.maskMatrix
        tempMatrix.set(viewMatrix)
        val inverseViewMatrix = syvaVexView.inverseViewMatrix
        tempMatrix.postConcat(inverseViewMatrix)
        val worldMatrix = syvaVexView.transformMatrix
        // Each postConcat applies its matrix after the earlier ones, so tempMatrix = transform ×
        // inverseView × mask, which takes mask coordinates to the screen; its inverse carries the
        // focus into mask coordinates.
        tempMatrix.postConcat(worldMatrix)
        tempMatrix.invert(inverseCanvasMatrix)

        val focusX = detector.focusX
        val focusY = detector.focusY

        val inPoints = syvaVexView.pointBuffer
        inPoints[0] = focusX
        inPoints[1] = focusY
        inverseCanvasMatrix.mapPoints(inPoints)

        val scaleFactor = detector.scaleFactor
        viewMatrix.preScale(scaleFactor, scaleFactor, inPoints[0], inPoints[1])

        syvaVexView.invalidate()
        return true
    }

}
