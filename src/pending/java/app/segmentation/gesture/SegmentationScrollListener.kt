/*
 * Pans the owner's view by moving fitMatrix, then has the view rebuild its layer matrices and
 * redraw.
 */
package app.segmentation.gesture

import android.view.GestureDetector
import android.view.MotionEvent

class SegmentationScrollListener(
    val owner: StubGestures
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float, distanceY: Float
    ): Boolean {
        with(owner) {
            // The inverse is taken from the layer matrix as it was before this move, so the screen
            // distance is converted at the current scale, and signum keeps its sign.
            view.layerMatrix.invert(view.tempMatrix2)
            val distanceXCorrected =
                Math.signum(distanceX) * view.tempMatrix2.mapRadius(distanceX)
            val distanceYCorrected =
                Math.signum(distanceY) * view.tempMatrix2.mapRadius(distanceY)
            view.fitMatrix.postTranslate(-distanceXCorrected, -distanceYCorrected)
            view.updateLayerMatrices()
            view.invalidate()
            return true
        }
    }
}
