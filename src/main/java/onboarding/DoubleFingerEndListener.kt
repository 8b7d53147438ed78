/*
 * Listens on DoubleFingerHint's move animator. It reuses the same alpha animator that
 * DoubleFingerStartListener drives, giving it fresh end values before each run.
 */
package onboarding

import android.animation.Animator

/**
 * When the finger movement is cancelled (stop), the hint fades out (alpha 255 to 0).
 */
internal class DoubleFingerEndListener(private val hint: DoubleFingerHint) : Animator.AnimatorListener {
    /**
     * Only cancel is handled, and DoubleFingerHint.stop() is what cancels the move animator.
     */
    override fun onAnimationCancel(animation: Animator) {
        hint.alphaAnimator.setIntValues(255, 0)
        hint.alphaAnimator.start()
    }

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
