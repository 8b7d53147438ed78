package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import kotlin.math.roundToInt

// Shared update listener; kind selects which target type is updated. Kind 1 (spiral adjustment
// view) and the finger hint's kind wait in AnimationUpdateListener.2.kt.
class AnimationUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animationTarget = target
        when (kind) {
            // Fade-out step for FadeInFadeOutDrawer, same 0..255 mapping as the fade-in listener.
            0 -> {
                val actualTarget = animationTarget as FadeInFadeOutDrawer
                val alpha = (animation.animatedValue as Float * 255f).roundToInt()
                actualTarget.rightPaint.setAlpha(alpha)
                actualTarget.callback?.invoke()
            }
        }
    }
}
