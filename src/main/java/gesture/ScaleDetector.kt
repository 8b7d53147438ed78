package gesture

import android.content.Context
import android.view.MotionEvent
import android.view.ScaleGestureDetector

/**
 * Pinch: hands on the platform detector (focus point and scale factor) on each step.
 */
class ScaleDetector(context: Context, private val onScale: ((ScaleGestureDetector) -> Unit)?) {

    interface OnScaleListener {
        fun onTransformScale(scale: ScaleGestureDetector)

        fun onShapeScale(scale: ScaleGestureDetector)
    }

    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val listener = onScale ?: return false
            listener(detector)
            return true
        }
    })

    fun onTouchEvent(event: MotionEvent): Boolean = detector.onTouchEvent(event)
}
