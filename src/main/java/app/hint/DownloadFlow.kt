/*
 * Listens to an animator and, only when that animator is cancelled, runs the hint's fadeAnimator
 * from 255 down to 0. Start, end and repeat are ignored.
 */
package app.hint

import android.animation.Animator

/**
 * Fade-out of the one-finger hint (in no file; written from its caller, `FingerRightHint`'s move
 * animator, as the two-finger hint's `FadeOutListener`): when the swing is cancelled (stop), the
 * dim layer and the finger fade out.
 */
internal class DownloadFlow(private val hint: FingerRightHint) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {}

    override fun onAnimationCancel(animator: Animator) {
        // The range is set on every cancel because SyncDownloadFlow drives the same fadeAnimator
        // in the opposite direction.
        hint.fadeAnimator.setIntValues(255, 0)
        hint.fadeAnimator.start()
    }

    override fun onAnimationRepeat(animator: Animator) {}
}
