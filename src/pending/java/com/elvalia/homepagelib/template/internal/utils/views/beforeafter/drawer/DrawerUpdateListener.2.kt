package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView

/**
 * Update listener whose [type] selects the target the animated value is applied to.
 */
class DrawerUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Any type other than 0 is treated as a preset selection view. A target of the wrong class
     * throws a cast exception on the first frame.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as SlideBeforeAfterDrawer).let {
                    it.slideRect.right = animation.animatedValue as Float
                    it.updateOverlay()
                    it.callback?.invoke()
                }
            }
            else -> {
                (target as PresetSelectionView).let {
                    it.hiddenTranslationY = animation.animatedValue as Float
                    it.translationY = animation.animatedValue as Float
                    // Alpha falls linearly with the offset. For example, a value of 50 with a
                    // viewHeight of 200 gives an alpha of 0.75.
                    it.alpha = 1.0f - ((animation.animatedValue as Float) / it.viewHeight)
                }
            }
        }
    }
}
