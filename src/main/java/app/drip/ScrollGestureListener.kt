/*
 * Scroll handler for DripTouchHandlerAlt that passes each step's vertical distance to the overlay
 * view's applyZoom, ignores horizontal movement and does not invalidate itself.
 */
package app.drip

import android.view.GestureDetector
import android.view.MotionEvent

class ScrollGestureListener(val owner: DripTouchHandlerAlt) :
    GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent) = true

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        with(owner.overlayView) {
            applyZoom(distanceY)
        }
        return true
    }
}
