/*
 * Scale listener for DripTouchHandlerAlt whose onScale reads the owner's overlay view and reports
 * every scale event as handled.
 */
package app.drip

import android.view.ScaleGestureDetector

class IdleScaleListener(val owner: DripTouchHandlerAlt) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val view = owner.overlayView

        with(view) {
            return true
        }
    }
}
