/*
 * Handles gestures on the owner's view: a double tap resets layerMatrix to identity and a drag
 * translates it, and both are skipped while the background result is processing.
 */
package app.segmentation.gesture

import android.view.GestureDetector
import android.view.MotionEvent
import app.segmentation.state.SegmentationStatus

class SegmentationTapListener(
    val owner: SegmentationGestures,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        with(owner) {
            val result = view.backgroundResult
            if(result?.status is SegmentationStatus.Processing) return true
            view.layerMatrix.reset()
            view.invalidate()
            return true
        }
    }
    override fun onScroll(
        downEvent: MotionEvent?,
        currentEvent: MotionEvent?,
        distanceX: Float, distanceY: Float
    ): Boolean {
        with(owner) {
            val result = view.backgroundResult
            if(result?.status is SegmentationStatus.Processing) return true
            // Raw screen distances work here because postTranslate applies after the existing
            // scale; they are negated because a scroll distance is the old position minus the new
            // one.
            view.layerMatrix.postTranslate(-distanceX, -distanceY)
            view.invalidate()
            return true
        }
    }
}
