/*
 * Bundles a scale, a rotation and a scroll detector, and each of them forwards its events to the
 * one TouchGestureListener. Callers get the detectors through the getters and must pass touch
 * events to them themselves, because nothing here does.
 */
package app.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import oh.RotationDetector

class TouchGestureHandler(
    context: Context,
    private val listener: TouchGestureListener
) {

    private var scrolling = false

    interface TouchGestureListener {
        fun onScale2(detector: ScaleGestureDetector)
        fun onScroll2(distanceX: Float, distanceY: Float)
        fun onRotate(angle: Float)
    }

    private val scrollListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            scrolling = true
            listener.onScroll2(distanceX, distanceY)
            return true
        }

        // GestureDetector drops the rest of a gesture unless onDown returns true, so without this
        // onScroll would never fire.
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            listener.onScale2(detector)
            return true
        }
    }

    /**
     * This must stay below scaleListener, since Kotlin initializes properties in order and moving
     * it up would pass a null listener.
     */
    private val scaleDetector = ScaleGestureDetector(context, scaleListener)

    private val rotateListener = object : RotationDetector.OnRotationListener() {
        override fun onRotate(detector: RotationDetector): Boolean {
            // The delta is negated, so listeners get the opposite sign from the one
            // RotationDetector reports.
            listener.onRotate(-detector.rotationDelta())
            return true
        }
    }

    private val rotateDetector = RotationDetector(context, rotateListener)

    private val gestureDetector = GestureDetector(context, scrollListener)

    fun getRotateDetector(): RotationDetector {
        return rotateDetector
    }

    fun getScaleDetector(): ScaleGestureDetector {
        return scaleDetector
    }

    fun getGestureDetector(): GestureDetector {
        return gestureDetector
    }
}
