/*
 * Pans the mask of the owner's view by translating maskMatrix by the scroll distance converted out
 * of the layer's scale, and then redraws.
 */
package app.segmentation.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gesture listener for scrolling image.
 */
class SegmentationMatrixScrollListener(
    val owner: RotateGestures
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        with(owner) {
            view.layerMatrix.invert(view.tempMatrix2)
            // mapRadius on the inverted layer returns a non-negative length, so signum restores
            // the direction; with the layer scaled 2x, a 10 px drag becomes 5.
            val distanceXCorrected =  Math.signum(distanceX) * view.tempMatrix2.mapRadius(distanceX)
            val distanceYCorrected =  Math.signum(distanceY)  * view.tempMatrix2.mapRadius(distanceY)
            view.maskMatrix.postTranslate(-distanceXCorrected, -distanceYCorrected)
            view.invalidate()
            return true
        }
    }
}
