/*
 * Pans the shared view's transform matrix with a one-finger scroll and redraws the view, setting
 * the owner's scrolled flag on every scroll step.
 */
package app.popart.gesture

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Class definition for a single finger scrolling gesture
 */
class PopArtScrollListener(private val owner: PopArtGestureOwner) :
    GestureDetector.SimpleOnGestureListener() {

    /**
     * Returning true claims the gesture, otherwise later scroll events would not arrive.
     */
    override fun onDown(e: MotionEvent): Boolean {
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {

        owner.scrolled = true

        val view = owner.cysaTixView
        val transformMatrix = view.transformMatrix
        // Scroll distances are old minus new position, so they are negated to move content with
        // the finger.
        transformMatrix.postTranslate(-distanceX, -distanceY)
        view.invalidate()
        return true
    }
}
