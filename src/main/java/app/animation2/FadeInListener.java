/*
 * When the animation it listens to starts, restarts the target overlay's alphaAnimator over the
 * range 0 to 255; repeat, cancel and end events are ignored.
 */
package app.animation2;

import android.animation.Animator;

public final class FadeInListener implements Animator.AnimatorListener {
	public final FingerGestureOverlay target;

	public FadeInListener(FingerGestureOverlay fingerGestureOverlay) {
		target = fingerGestureOverlay;
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {}

	@Override
	public final void onAnimationCancel(Animator animator) {}

	@Override
	public final void onAnimationStart(Animator animator) {
		FingerGestureOverlay overlay = target;
		// Setting the range before each start replaces any 255-to-0 range that FadeOutListener
		// left on the same animator.
		overlay.alphaAnimator.setIntValues(0, 255);
		overlay.alphaAnimator.start();
	}

	@Override
	public final void onAnimationEnd(Animator animator) {}
}
