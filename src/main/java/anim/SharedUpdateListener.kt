/*
 * On each frame of case 1, recomputes the hint's scale from its current bounds, positions its
 * finger by the animated Float, then invokes its callback; other cases ignore frames.
 */
package anim

import android.animation.ValueAnimator
import onboarding.SingleFingerHint
import kotlin.math.min

/**
 * An update listener shared by several animations (a multi-case class). Case 1: the one-finger
 * hint's movement; the animated Float moves the finger right of the view centre, at a fifth of the
 * scale that fits it into the bounds. No other case is used in the tree.
 */
class SharedUpdateListener(private val target: Any, private val case: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (case) {
            1 -> {
                val hint = target as SingleFingerHint
                // E.g. 1000x800 bounds and a 200x200 finger give min(5, 4) / 5 = 0.8.
                hint.scale = min(
                    hint.viewBounds.width() / hint.fingerBitmap.width,
                    hint.viewBounds.height() / hint.fingerBitmap.height
                ) / 5f
                hint.bitmapMatrix.setScale(hint.scale, hint.scale)
                // postTranslate runs after setScale, so the scaled finger's top-left sits at the
                // centre, moved right by the animated value.
                hint.bitmapMatrix.postTranslate(
                    hint.viewBounds.centerX() + animation.animatedValue as Float,
                    hint.viewBounds.centerY()
                )
                hint.callback()
            }
        }
    }
}
