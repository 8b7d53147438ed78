/*
 * Pushes each frame of a ValueAnimator into one of three drawing helpers. The int picks the
 * branch, and the object must match that branch's type or the cast throws ClassCastException. Each
 * branch stores the animated value in its target, then asks for a redraw.
 */
package com.google.android.material.search

import android.animation.ValueAnimator
import com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer.WipeBeforeAfterDrawer
import drawable.FadeDrawable
import app.animation.FingerHintDrawer

class j_2(@JvmField val b: Any, @JvmField val a: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (a) {
            0 -> {
                val progress = animation.animatedValue as Float
                val fadeDrawable = b as FadeDrawable
                if (fadeDrawable.progress != progress) {
                    fadeDrawable.progress = progress
                    fadeDrawable.invalidateSelf()
                }
            }
            1 -> {
                val newRight = animation.animatedValue as Float
                val wipeDrawer = b as WipeBeforeAfterDrawer
                wipeDrawer.slideRect.right = newRight
                wipeDrawer.updateOverlay()

                // The zoom rises by up to 20% at full width. For example, a 1000-wide view with
                // the edge at 500 gives scaleX 0.1, which scales by 1.1 about the centre.
                val scaleX = (newRight * 0.2f) / wipeDrawer.viewBounds.width()
                wipeDrawer.scaleMatrix.setScale(1 + scaleX, 1 + scaleX, wipeDrawer.viewBounds.centerX(), wipeDrawer.viewBounds.centerY())
                val onDraw = wipeDrawer.callback ?: return
                onDraw()
            }
            else -> {
                val alpha = animation.animatedValue as Int
                val fingerHintDrawer = b as FingerHintDrawer
                fingerHintDrawer.circlePaint.alpha = alpha
                // The overlay gets a quarter of the circle's alpha, so an alpha of 200 gives 50.
                fingerHintDrawer.overlayPaint.alpha = alpha / 4
                fingerHintDrawer.draw.invoke()
            }
        }
    }
}
