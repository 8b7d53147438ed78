/*
 * Gives all four lifecycle callbacks empty default bodies; an implementer that overrides only
 * onAnimationEnd does nothing on start, cancel or repeat.
 */
package anim

import android.animation.Animator

/**
 * An animator listener whose callbacks do nothing unless overridden, so a caller writes only the
 * ones it needs (FastSelectionScrollListener: the end of a slide).
 */
interface SimpleAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
