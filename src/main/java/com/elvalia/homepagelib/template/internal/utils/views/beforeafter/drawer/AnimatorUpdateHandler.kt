/*
 * Forwards each frame of a ValueAnimator to one of two kinds of target, chosen by the type code.
 * Type 0 moves the clip edge of a SlideTransitionDrawer and asks it to redraw. Any other code
 * slides a ColorControllerView down and fades it out.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.elvalia.texteditorlib.ui.view.color.ColorControllerView

internal class AnimatorUpdateHandler(
    private val target: Any,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The target must be of the kind its type code expects, or the cast throws
        // ClassCastException on the first frame.
        when (type) {
            0 -> {
                val value = animator.animatedValue as Float
                val drawer = target as SlideTransitionDrawer
                drawer.clipRect.right = value
                drawer.updateClipRect()
                drawer.callback?.invoke()
            }
            else -> {
                val value = animator.animatedValue as Float
                val view = target as ColorControllerView
                view.slideOutTranslationY = value
                view.translationY = animator.animatedValue as Float

                // Calculate alpha (fade) during slide animation
                val slideAlpha = 1f - (animator.animatedValue as Float / view.viewHeight)
                // Alpha falls as the view slides by its own height; for example, a value of 50
                // with a viewHeight of 200 gives an alpha of 0.75.
                view.alpha = slideAlpha
            }
        }
    }
}
