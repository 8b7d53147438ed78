/*
 * Pinch-zooms the owner's view by scaling layerMatrix about the pinch focus, and ignores pinches
 * while the background result is still processing.
 */
package app.segmentation.gesture

import android.view.ScaleGestureDetector
import app.segmentation.state.SegmentationStatus

class SegmentationScaleListener(
    val owner: SegmentationGestures
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        with(owner) {
            val result = view.backgroundResult
            // Returns true even when it skips, so the pinch stays consumed without changing
            // anything.
            if (result?.status is SegmentationStatus.Processing) return true
            val inv = view.tempMatrix1
            inv.reset()
            view.layerMatrix.invert(inv)
            val mapPoints = view.pointValues
            mapPoints[0] = detector.focusX
            mapPoints[1] = detector.focusY
            // The inverse maps the screen focus to the layer point under the fingers, which
            // preScale then keeps fixed.
            inv.mapPoints(mapPoints)
            view.layerMatrix.preScale(detector.scaleFactor, detector.scaleFactor, mapPoints[0], mapPoints[1])
            view.invalidate()
            return true
        }
    }
}
