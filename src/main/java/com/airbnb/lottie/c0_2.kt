/*
 * Drives the two-finger hint's fade from a ValueAnimator: each frame writes the animated alpha
 * into both of the hint's paints, then hands the frame to the hint's callback.
 */
package com.airbnb.lottie

import android.animation.ValueAnimator
import onboarding.DoubleFingerHint

/**
 * The program's own update listener (a shrunk multi-case class). Case 2: the two-finger hint's
 * fade; the animated Int is the fingers' alpha, the dim layer follows at a quarter of it.
 * No other case is used in the tree.
 */
class c0_2(private val target: Any, private val case: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (case) {
            2 -> {
                val hint = target as DoubleFingerHint
                val alpha = animation.animatedValue as Int
                hint.fillPaint.alpha = alpha
                // Integer division: an alpha of 255 gives the dim layer 63, and any alpha below 4
                // gives 0.
                hint.overlayPaint.alpha = alpha / 4
                // Called only after both alphas are set, so the callback sees one consistent
                // frame.
                hint.callback()
            }
        }
    }
}
