/*
 * Forwards each ValueAnimator frame to one of two targets chosen by the int. The object must match
 * that branch's type, or the cast throws ClassCastException.
 */
package com.google.android.material.search

import android.animation.ValueAnimator
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.CircleRevealDrawer

class k_2(@JvmField val b: Any, @JvmField val a: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (a) {
            0 -> (b as com.google.android.material.internal.e_2).a(animation.animatedValue as Float)
            else -> {
                val circleRadius = animation.animatedValue as Float
                val revealDrawer = b as CircleRevealDrawer
                revealDrawer.updateCircle(circleRadius)

                Math.max(revealDrawer.bounds.width(), revealDrawer.bounds.height())
                // Scaling by 1 about the centre resets the matrix to no zoom on every frame,
                // whatever the radius.
                revealDrawer.transformMatrix.setScale(1f, 1f, revealDrawer.bounds.centerX(), revealDrawer.bounds.centerY())
                val onDraw = revealDrawer.onRevealEnd ?: return
                onDraw()
            }
        }
    }
}
