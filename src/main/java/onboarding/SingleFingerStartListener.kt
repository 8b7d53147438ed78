/*
 * Listens on SingleFingerHint's move animator. On its first start, it gives the hint's alpha
 * animator fresh end values before starting it, because that animator is built with none.
 */
package onboarding

import android.animation.Animator

/**
 * When the finger movement starts, the hint fades in (alpha 0 to 255).
 */
internal class SingleFingerStartListener(private val hint: SingleFingerHint) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        hint.alphaAnimator.setIntValues(0, 255)
        hint.alphaAnimator.start()
    }

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
