package app.animation2

import android.animation.ValueAnimator

/**
 * target must match mode: a FingerGestureOverlay for 0, an DripSelectionView for any other
 * value, or the cast throws.
 * The drip selection view's case waits in src/pending/java (HintValueListener.2.kt) with its
 * target; until it comes in, nothing here builds it.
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
        }
    }
}
