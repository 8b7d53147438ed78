/*
 * Only case 2 does anything: on every frame, target is cast to DoubleFingerHint and the animated
 * value to Float, the positions are updated, and then callback runs. Any other case ignores the
 * updates. A target or value of the wrong type throws ClassCastException.
 */
package com.yandex.div.internal.widget.slider

import android.animation.ValueAnimator
import onboarding.DoubleFingerHint

/**
 * The program's own update listener (a shrunk multi-case class). Case 2: the two-finger hint's
 * movement; the animated Float is the offset by which the fingers move apart.
 * No other case is used in the tree.
 */
class a_2(private val target: Any, private val case: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (case) {
            2 -> {
                val hint = target as DoubleFingerHint
                hint.updatePositions(animation.animatedValue as Float)
                hint.callback()
            }
        }
    }
}
