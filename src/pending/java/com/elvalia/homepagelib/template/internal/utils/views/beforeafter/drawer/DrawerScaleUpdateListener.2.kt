// The rest of DrawerScaleUpdateListener (see DrawerScaleUpdateListener.kt): FingerHintDrawer's kind,
// which calls a draw callback that FingerHintDrawer does not hold; nothing hands it this listener.
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import app.animation.FingerHintDrawer

class DrawerScaleUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The when has only an else branch, so type never changes the behaviour. A non-Float
        // animated value, or a target that is not a FingerHintDrawer, throws ClassCastException on
        // the first frame.
        when (type) {
            else -> {
                val animatedValue = animation.animatedValue as Float
                (target as FingerHintDrawer).let {
                    // updateMatrices receives the raw animated value each frame.
                    it.updateMatrices(animatedValue)
                    // Matrices are updated before draw is invoked, so each frame reflects the new
                    // value.
                    it.draw.invoke()
                }
            }
        }
    }
}
