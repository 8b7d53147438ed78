/*
 * Runs the hint's fadeAnimator from 0 up to 255 as soon as the listened animator starts. Every
 * other callback does nothing.
 */
package app.hint

import android.animation.Animator

/**
 * Fade-in of the one-finger hint (in no file; written from its caller, `FingerRightHint`'s move
 * animator, as the two-finger hint's `FadeInListener`): when the swing starts, the dim layer and
 * the finger fade in.
 */
internal class SyncDownloadFlow(private val hint: FingerRightHint) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        // The range is set before starting because DownloadFlow reverses the same shared animator
        // on cancel.
        hint.fadeAnimator.setIntValues(0, 255)
        hint.fadeAnimator.start()
    }

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}
}
