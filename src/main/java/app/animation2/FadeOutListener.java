/*
 * When the animation it listens to is cancelled, runs the target overlay's alphaAnimator from 255
 * down to 0; start, repeat and end are ignored, so a normal end starts no fade.
 */
package app.animation2;

import android.animation.Animator;

public final class FadeOutListener implements Animator.AnimatorListener {
	public final FingerGestureOverlay target;

	public FadeOutListener(FingerGestureOverlay fingerGestureOverlay) {
		target = fingerGestureOverlay;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {}

	@Override
	public final void onAnimationCancel(Animator animator) {
		FingerGestureOverlay overlay = target;
		overlay.alphaAnimator.setIntValues(255, 0);
		overlay.alphaAnimator.start();
	}

	@Override
	public final void onAnimationStart(Animator animator) {}

	@Override
	public final void onAnimationEnd(Animator animator) {}
}
