package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator

/**
 * Update listener which resizes the reveal circle on each animation frame.
 *
 * @property drawer is the instance of [CircleRevealDrawer].
 */
class RevealUpdateListener(val drawer: CircleRevealDrawer) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Reads the frame's radius as a Float, so the animator driving this listener must be built
     * with ofFloat or the cast fails.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val newRadius = animation.animatedValue as Float
        drawer.updateCircle(newRadius)

        val size = Math.max(drawer.bounds.width(), drawer.bounds.height())
        val scaleX = 1f
        val scaleY = 1f
        // With both factors at 1 this resets transformMatrix to identity about the bounds centre
        // on every frame.
        drawer.transformMatrix.setScale(scaleX, scaleY, drawer.bounds.centerX(), drawer.bounds.centerY())
        drawer.onRevealEnd?.invoke()
    }
}
