/*
 * Turns a ValueAnimator's Float value into a property change on a target chosen by kind. Kind 0
 * fades a FadeInFadeOutDrawer's right paint, kind 1 slides and fades a PresetSelectionView, and
 * any other kind repositions a FingerRightHint through its matrix.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.elvalia.texteditorlib.ui.view.preset.PresetSelectionView
import app.hint.FingerRightHint
import kotlin.math.roundToInt

// Shared update listener; kind selects which target type is updated, and where two targets share
// a kind, the target's class does. The slider's kind 1 waits in DrawerUpdateListener.2.kt.
class DrawerUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val animValue = animation.animatedValue as Float
                val actualTarget = target as FadeInFadeOutDrawer
                // Maps 0..1 to 0..255 with rounding, e.g. 0.5 gives 127.5, rounded to 128.
                val alpha = (animValue * 255f).roundToInt()
                actualTarget.rightPaint.setAlpha(alpha)
                actualTarget.callback?.invoke()
            }

            // With kind 1 and any other target type, the update is ignored.
            1 -> if (target is PresetSelectionView) {
                target.let {
                    it.hiddenTranslationY = animation.animatedValue as Float
                    it.translationY = animation.animatedValue as Float
                    // Alpha falls as the offset grows: an offset of 0 gives 1.0, half the view
                    // height gives 0.5 and the full height gives 0.
                    it.alpha = 1.0f - ((animation.animatedValue as Float) / it.viewHeight)
                }
            }

            else -> {
                val animValue = animation.animatedValue as Float
                // Any kind other than 0 and 1 lands here, and the cast throws ClassCastException
                // for any other target type.
                val actualTarget = target as FingerRightHint
                val newScale = actualTarget.scale

                // setScale replaces the whole matrix, so the translation that follows is applied
                // after scaling and is not multiplied by the scale.
                actualTarget.matrix.setScale(newScale, newScale)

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
