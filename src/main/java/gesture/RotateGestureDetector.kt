package gesture

import android.content.Context
import android.view.MotionEvent

/**
 * Two-finger rotation: on each move with two pointers down, tells the listener how far the line
 * through them turned since the last event (rotationDegrees, counter-clockwise positive).
 */
class RotateGestureDetector(context: Context, private val listener: OnRotateGestureListener) {

    interface OnRotateGestureListener {
        fun onRotate(detector: RotateGestureDetector): Boolean
    }

    interface OnRotateListener {
        fun onTransformRotate(angle: Float)

        fun onShapeRotate(angle: Float)
    }

    var rotationDegrees = 0f
        private set

    private var previousAngle: Float? = null

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.pointerCount < 2 || event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            previousAngle = null
            return false
        }
        val angle = Math.toDegrees(
            Math.atan2((event.getY(0) - event.getY(1)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
        ).toFloat()
        val previous = previousAngle
        previousAngle = angle
        if (previous == null || event.actionMasked != MotionEvent.ACTION_MOVE) return false
        // The turn is taken the short way round, so crossing ±180° gives a small step.
        rotationDegrees = ((angle - previous + 540f) % 360f) - 180f
        return listener.onRotate(this)
    }
}
