package app.animation2

import android.animation.ValueAnimator
import com.elvalia.imagedriplib.view.drip.selection.ZenlaNiaSelectionView

/**
 * target must match mode: a FingerGestureOverlay for 0, an ZenlaNiaSelectionView for any other
 * value, or the cast throws.
 */
class HintValueListener(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Mode 0 moves the finger overlay; any other mode slides the drip selection view out.
        when (mode) {
            0 -> (animator.animatedValue as Float).let { value ->
                (target as FingerGestureOverlay).run {
                    updateOffset(value)
                    onFinished.invoke()
                }
            }
            else -> (animator.animatedValue as Float).apply {
                (target as ZenlaNiaSelectionView).run {
                    slidedOutY = this@apply
                    translationY = this@apply
                    // Opacity falls linearly with distance: at half of slideDistance the view is
                    // 50% opaque, at the full distance fully transparent.
                    alpha = 1 - this@apply / this@run.slideDistance
                }
            }
        }
    }
}
