package gesture

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent

/**
 * Multi-finger move: hands its listener each move of two or more pointers, with the change in
 * the pointers' centre since the last move ([getFocusDelta]).
 */
class MultiTouchDetector(val context: Context, val listener: MultiTouchListener) {

    open class MultiTouchListener {
        open fun onMove(multiTouchDetector: MultiTouchDetector) {}
    }

    private val focus = PointF()
    private val focusDelta = PointF()
    private var inProgress = false

    fun getFocusDelta(): PointF = focusDelta

    fun onTouchEvent(event: MotionEvent): Boolean {
        var x = 0f
        var y = 0f
        for (i in 0 until event.pointerCount) {
            x += event.getX(i) / event.pointerCount
            y += event.getY(i) / event.pointerCount
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> inProgress = true
            MotionEvent.ACTION_MOVE -> if (inProgress && event.pointerCount > 1) {
                focusDelta.set(x - focus.x, y - focus.y)
                listener.onMove(this)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> inProgress = false
        }
        focus.set(x, y)
        return true
    }
}
