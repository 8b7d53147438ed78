/*
 * Routes each Float from a ValueAnimator to a target chosen by type: the edge of a
 * SlideBeforeAfterDrawer (0), a view's alpha (1), a CropControllerView's translation (2), an
 * ImagePortraitSelectionView's offset and fade (3), or otherwise the corner radius of a
 * ClippableRoundedCornerLayout. The target is cast on every frame, so the target and the animated
 * value must match the chosen type or the cast throws.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import android.view.View
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.elvalia.portraitlib.view.portrait.selection.portrait.ImagePortraitSelectionView
import com.elvalia.photoeditorlib.main.view.CropControllerView

/**
 * Update listener whose [type] selects the target the animated value is applied to.
 */
class DrawerViewUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as SlideBeforeAfterDrawer).let {
                    // Only the right edge moves, and the overlay is recomputed from it before the
                    // callback runs, so the callback sees a matching divider.
                    it.slideRect.right = animation.animatedValue as Float
                    it.updateOverlay()
                    it.callback?.invoke()
                }
            }
            1 -> {
                (target as View).let {
                    it.alpha = animation.animatedValue as Float
                }
            }
            2 -> {
                (target as CropControllerView).let {
                    it.currentTranslation = animation.animatedValue as Float
                    it.translationY = animation.animatedValue as Float
                }
            }
            3 -> {
                (target as ImagePortraitSelectionView).let {
                    it.slideOffset = animation.animatedValue as Float
                    it.translationY = animation.animatedValue as Float
                    // Fades linearly with the offset: at half of viewHeight the alpha is 0.5, and
                    // at viewHeight it is 0.
                    it.alpha = 1.0F - ((animation.animatedValue as Float) / it.viewHeight)
                }
            }
            else -> {
                (target as ClippableRoundedCornerLayout).let {
                    // Keeps the layout's current bounds and animates only the corner radius.
                    it.updateClipBoundsAndCornerRadius(
                        it.left.toFloat(),
                        it.top.toFloat(),
                        it.right.toFloat(),
                        it.bottom.toFloat(),
                        animation.animatedValue as Float
                    )
                }
            }
        }
    }
}
