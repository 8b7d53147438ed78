/*
 * Writes each animated integer into the owner's paint alphas, then calls the owner's redraw
 * callback.
 */
package app.animation2

import android.animation.ValueAnimator

class AlphaListener(val owner: FingerGestureOverlay) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        (animator.animatedValue as Int).let { value ->
            with(owner) {
                bluePaint.alpha = value
                // Integer division keeps the dim layer at a quarter of the finger alpha: 255 gives
                // 63.
                dimPaint.alpha = value / 4
                onFinished.invoke()
            }
        }
    }
}
