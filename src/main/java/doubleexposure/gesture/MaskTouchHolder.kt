/*
 * Defines what the double exposure view needs for each focus: a scale detector, a gesture detector
 * and an optional rotation step, all nullable. The mask holder fills the first two and has no
 * rotation.
 */
package doubleexposure.gesture

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import com.elvalia.doubleexposurelib.ui.SyvaVexView

/**
 * A rotation step of a touch holder; the double exposure view counts a touch as a rotation only
 * when the holder has one and it does not throw.
 */
internal fun interface RotationHandler {
    fun onTouch(event: MotionEvent)
}

/**
 * The touch handlers of one focus of the double exposure view (mask or image).
 */
internal interface TouchHolder {
    val scaleDetector: ScaleGestureDetector?
    val gestureDetector: GestureDetector?
    val eventHandler: RotationHandler?
}

/**
 * The double exposure view's touch handlers while the mask has the focus: a pinch scales the
 * mask about the fingers (ScaleListener), a drag moves it (PanGestureListener). No rotation.
 */
internal class MaskTouchHolder(context: Context, val view: SyvaVexView) : TouchHolder {
    /**
     * Unlike the image holder, the drag detector here has no release step, so the mask is not
     * pulled back into bounds after a move.
     */
    override val scaleDetector: ScaleGestureDetector? = ScaleGestureDetector(context, ScaleListener(this))
    override val gestureDetector: GestureDetector? = GestureDetector(context, PanGestureListener(this))
    override val eventHandler: RotationHandler? = null
}
