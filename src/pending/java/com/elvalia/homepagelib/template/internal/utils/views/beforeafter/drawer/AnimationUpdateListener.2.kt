// The rest of AnimationUpdateListener (see AnimationUpdateListener.kt): the spiral adjustment
// view's kind (its maxTranslation is in no file) and the finger hint's (FingerPairHint waits).
// Nothing in the build hands either target to this listener.
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.elvalia.segmentationuilib.views.spiral.adjustment.ImageSpiralAdjustmentView
import app.hint.FingerPairHint

/**
 * kind selects both the target's type and the animator's value type, so a listener must be built
 * with a kind that matches the target and the animator it is added to.
 */
class AnimationUpdateListener(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val animationTarget = target
        when (kind) {
            1 -> {
                // Kind 1 needs a Float animator; progress 0 gives alpha 1 and progress equal to
                // maxTranslation gives alpha 0.
                val progress = animation.animatedValue as Float
                val actualTarget = animationTarget as ImageSpiralAdjustmentView
                actualTarget.hiddenTranslation = progress
                actualTarget.translationY = progress
                // Alpha falls linearly with translation, e.g. progress equal to half of
                // maxTranslation gives 0.5.
                actualTarget.alpha = 1f - progress / actualTarget.maxTranslation
            }
            else -> {
                // This branch expects an Int animator, unlike the Float branches above.
                val alpha = animation.animatedValue as Int
                val actualTarget = animationTarget as FingerPairHint
                // Background stays at a quarter of the finger alpha, e.g. 200 gives 50.
                val alpha8 = alpha / 4

                // Paint alpha runs from 0 to 255; at 255 the background gets 63, because integer
                // division rounds down.
                actualTarget.fingerPaint.setAlpha(alpha)
                actualTarget.backgroundPaint.setAlpha(alpha8)

                // pager runs once per frame, after both paints hold the new alphas.
                actualTarget.pager()
            }
        }
    }
}
