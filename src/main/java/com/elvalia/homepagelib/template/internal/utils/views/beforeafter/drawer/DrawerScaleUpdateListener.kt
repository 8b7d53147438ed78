/*
 * Applies each Float from a ValueAnimator to a WipeBeforeAfterDrawer when type is 0: it moves the
 * wipe edge, refreshes the divider, zooms the drawer about its center and notifies its callback.
 * Any other type ignores the update.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator

/**
 * The drawer scale update listener. The other kind (FingerHintDrawer's) waits in
 * DrawerScaleUpdateListener.2.kt.
 */
class DrawerScaleUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                val animatedValue = animation.animatedValue as Float
                (target as WipeBeforeAfterDrawer).let {
                    it.slideRect.right = animatedValue
                    it.updateOverlay()
                    // The zoom grows linearly from 1 at edge 0 to 1.2 when the edge reaches full
                    // width; for a width of 1000 and a value of 500, the scale is 1.1.
                    val tempScale = 1 + animatedValue * 0.2f / it.viewBounds.width()
                    it.scaleMatrix.setScale(
                        tempScale,
                        tempScale,
                        it.viewBounds.centerX(),
                        it.viewBounds.centerY()
                    )
                    it.callback?.invoke()
                }
            }
        }
    }
}
