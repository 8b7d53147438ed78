/*
 * Drives the motion controller view's slide-out: on each animator frame the view moves by the
 * animated offset and fades in step.
 */
package motion

import android.animation.ValueAnimator
import com.elvalia.segmentationuilib.views.motion.EvdaNorControllerView

class MotionControllerAnimationListener(
    val motionView: EvdaNorControllerView
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * The slide offset is stored in slidedOutTranslationY and applied to translationY.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        motionView.apply {
            // The animator must emit Float values, or this cast throws. Example: with slideHeight
            // 200 and offset 50, alpha is 0.75.
            slidedOutTranslationY = valueAnimator.animatedValue as Float
            translationY = valueAnimator.animatedValue as Float
            // Alpha falls from 1 at offset 0 to 0 at offset slideHeight.
            alpha = 1 - (valueAnimator.animatedValue as Float / (slideHeight))
        }
    }
}
