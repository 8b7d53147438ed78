/*
 * Copies each animated alpha onto the hint's fill paint, a quarter onto its overlay, then calls
 * the hint's callback.
 */
package onboarding

import android.animation.ValueAnimator

internal class FingerAlphaListener(private val hint: SingleFingerHint) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The cast fails unless the animator yields Int values.
        val alpha = animation.animatedValue as Int
        hint.fillPaint.alpha = alpha
        // Integer division: 255 gives 63.
        hint.overlayPaint.alpha = alpha / 4
        hint.callback()
    }
}
