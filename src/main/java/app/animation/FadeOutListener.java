/*
 * Runs the host's shared fadeAnimator from 255 down to 0, but only when the listened animator is
 * cancelled; a normal start, end or repeat triggers no fade.
 */
package app.animation;

import android.animation.Animator;

public final class FadeOutListener implements Animator.AnimatorListener {
    public final FingerHintDrawer host;

    public FadeOutListener(FingerHintDrawer host) {
        this.host = host;
    }

    public final void onAnimationStart(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
        FingerHintDrawer host = this.host;
        // The values are overwritten before starting because FadeInListener reuses the same
        // fadeAnimator with 0 to 255.
        host.fadeAnimator.setIntValues(new int[]{255, 0});
        host.fadeAnimator.start();
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
