/*
 * Pans the overlay content for DripTouchHandler, calling applyZoom(0f) and redrawing after each
 * scroll step.
 */
package app.drip

import android.view.GestureDetector
import android.view.MotionEvent

class PanGestureListener(val owner: DripTouchHandler) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent) = true

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        with(owner.overlayView) {
            // Scroll distances are the last position minus the current one, so negating them makes
            // the content follow the finger.
            contentMatrix.postTranslate(-distanceX, -distanceY)
            applyZoom(0f)
            invalidate()
        }

        return true
    }
}
