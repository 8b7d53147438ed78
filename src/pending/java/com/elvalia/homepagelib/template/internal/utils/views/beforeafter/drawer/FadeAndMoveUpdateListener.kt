/*
 * Applies one animator value to a target chosen by kind. Kind 0 cross-fades a
 * MultipleImageFadeDrawer's two paints and invokes its callback. Any other kind passes the
 * progress to a FingerPairHint's updateMatrices and then calls pager.
 */
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import app.hint.FingerPairHint
import math.roundToInt

// Shared update listener; kind selects which target type is updated.
class FadeAndMoveUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animationTarget = target
        when (kind) {
            0 -> {
                val animValue = animation.animatedValue as Float
                val actualTarget = animationTarget as MultipleImageFadeDrawer
                val value = (animValue * 255f).roundToInt()

                actualTarget.foregroundPaint.setAlpha(value)
                // The two alphas always sum to 255, e.g. 0.25 gives 64 on the foreground and 191
                // on the background.
                actualTarget.backgroundPaint.setAlpha(255 - value)

                actualTarget.callback?.invoke()
            }
            else -> {
                val progress = animation.animatedValue as Float
                // Any kind other than 0 reaches here, and the cast throws for any other target
                // type.
                val actualTarget = animationTarget as FingerPairHint

                actualTarget.updateMatrices(progress)
                actualTarget.pager()
            }
        }
    }
}
