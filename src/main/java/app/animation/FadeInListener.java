/*
 * Listens to an animator and, when that animator starts, runs the host's shared fadeAnimator from
 * 0 up to 255; the end, cancel and repeat callbacks do nothing.
 */
package app.animation;

import android.animation.Animator;

/**
 * A {@link Animator.AnimatorListener} that starts the fade-in of a {@link FingerHintDrawer}
 * when the animation starts.
 */
public final class FadeInListener implements Animator.AnimatorListener {
    public final FingerHintDrawer host;

    public FadeInListener(FingerHintDrawer host) {
        this.host = host;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        FingerHintDrawer host = this.host;
        // The values are set again on every start because FadeOutListener writes 255 to 0 into the
        // same fadeAnimator, so this run always goes upward.
        host.fadeAnimator.setIntValues(new int[]{0, 255});
        host.fadeAnimator.start();
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
