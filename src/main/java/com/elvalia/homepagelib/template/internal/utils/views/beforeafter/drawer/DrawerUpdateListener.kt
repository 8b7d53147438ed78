package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView
import app.hint.FingerRightHint

// Shared update listener; kind selects which target type is updated, and where two targets share
// a kind, the target's class does. The other kinds (before/after drawers, slider) wait
// unchanged in DrawerUpdateListener.2.kt.
class DrawerUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            1 -> if (target is PresetSelectionView) {
                (target as PresetSelectionView).let {
                    it.hiddenTranslationY = animation.animatedValue as Float
                    it.translationY = animation.animatedValue as Float
                    // Alpha falls linearly with the offset. For example, a value of 50 with a
                    // viewHeight of 200 gives an alpha of 0.75.
                    it.alpha = 1.0f - ((animation.animatedValue as Float) / it.viewHeight)
                }
            }

            else -> {
                val animValue = animation.animatedValue as Float
                val actualTarget = target as FingerRightHint
                val newScale = actualTarget.scale

                // Scale is reset each frame before translating, so translations never accumulate
                // across frames.
                actualTarget.matrix.setScale(newScale, newScale)

                // Horizontal offset is the animated value added to the bounds centre.
                actualTarget.matrix.postTranslate(
                    actualTarget.bounds.centerX() +
                        animValue,
                    actualTarget.bounds.centerY()
                )
                actualTarget.pager()
            }
        }
    }
}
