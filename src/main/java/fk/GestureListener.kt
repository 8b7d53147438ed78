/*
 * Feeds drag moves from Android's GestureDetector to the view as per-step translations; pinch and
 * rotation arrive through the same Callbacks from other detectors.
 */
package fk

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Drag listener of the portrait view's layer: each scroll step is handed on as the distance the
 * finger moved since the last step (GestureDetector's distanceX/distanceY, positive when the
 * finger moves left/up), which the view turns into a translation of the layer.
 */
class GestureListener(private val callbacks: Callbacks) : GestureDetector.SimpleOnGestureListener() {

    /**
     * What the view does with a pinch, a drag and a two-finger turn of its layer.
     */
    interface Callbacks {
        fun onScale(detector: android.view.ScaleGestureDetector)
        fun onTranslate(dx: Float, dy: Float)
        fun onRotate(degrees: Float)
    }

    /**
     * Returning true marks the down as handled. The detector's onTouchEvent then reports it as
     * consumed, and a view that returns that result keeps receiving the gesture's moves.
     */
    override fun onDown(e: MotionEvent): Boolean = true

    /**
     * e1 may be null when the detector saw no down event, so it is not read here.
     */
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        callbacks.onTranslate(distanceX, distanceY)
        return true
    }
}
