/*
 * Hands the portrait view one scale detector, one drag detector and one rotation handler, whatever
 * segmentation type it asks with. Each one calls back into the view through
 * GestureListener.Callbacks. The view must route its touch events into all three for each gesture
 * to work.
 */
package fk

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import gesture.RotateGestureDetector

/**
 * The touch handlers of the portrait view, asked for by its current segmentation type: a pinch
 * scales the layer, a drag moves it, a two-finger turn rotates it (each through the view's
 * GestureListener.Callbacks). Every type is served by the same handlers; they are made on first
 * use.
 */
class TouchHandlers<T>(private val view: T) where T : View, T : GestureListener.Callbacks {

    /**
     * lazy builds each detector on its first request and reuses it afterwards. The view's context
     * is read only then.
     */
    private val scaleGestureDetector by lazy {
        ScaleGestureDetector(view.context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Returning true makes the detector measure the next scaleFactor from this event, so
            // the view receives a step factor per event rather than one measured from the start of
            // the pinch.
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                view.onScale(detector)
                return true
            }
        })
    }

    private val translateGestureDetector by lazy {
        // The view itself is the Callbacks, so drag steps go straight to its onTranslate.
        GestureDetector(view.context, GestureListener(view))
    }

    private val rotationHandler by lazy { RotationHandler() }

    fun scaleDetector(type: Any): ScaleGestureDetector = scaleGestureDetector

    fun gestureDetector(type: Any): GestureDetector = translateGestureDetector

    fun maskHandler(type: Any): RotationHandler = rotationHandler

    /**
     * Turns a two-finger turn into onRotate degrees; RotateGestureDetector counts
     * counter-clockwise as positive, the view's matrix clockwise, so the sign is flipped.
     */
    inner class RotationHandler {

        private val detector = RotateGestureDetector(view.context, object : RotateGestureDetector.OnRotateGestureListener {
            override fun onRotate(detector: RotateGestureDetector): Boolean {
                view.onRotate(-detector.rotationDegrees)
                return true
            }
        })

        /**
         * The result is the detector's own answer for the event, which the caller can return from
         * its touch handling.
         */
        fun handleTouch(event: MotionEvent): Boolean = detector.onTouchEvent(event)
    }
}
