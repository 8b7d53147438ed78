/*
 * Zooms the mask of the owner's view around the pinch focus by pre-scaling maskMatrix, using the
 * view's shared scratch matrices and point array, and then redraws.
 */
package app.segmentation.gesture

import android.view.ScaleGestureDetector

class SegmentationMatrixScaleListener(
    val owner: RotateGestures
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        with(owner) {
            val inv = view.tempMatrix1
            inv.reset()
            val mat = view.tempMatrix2
            mat.set(view.maskMatrix)
            mat.postConcat(view.layerMatrix)
            // Inverting mask-then-layer maps the screen focus into mask coordinates, so preScale
            // keeps that mask point under the fingers.
            mat.invert(inv)
            val mapPoints = view.pointValues
            mapPoints[0] = detector.focusX
            mapPoints[1] = detector.focusY
            inv.mapPoints(mapPoints)
            view.maskMatrix.preScale(detector.scaleFactor, detector.scaleFactor, mapPoints[0], mapPoints[1])
            view.invalidate()
            return true
        }
    }
}
