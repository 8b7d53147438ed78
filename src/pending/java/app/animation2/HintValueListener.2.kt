// The rest of app.animation2.HintValueListener (see HintValueListener.kt): the case whose target
// (DripSelectionView, the drip selection view) waits in src/pending/java. It goes back into the
// listener's when as its target comes in.
package app.animation2

import android.animation.ValueAnimator
import com.elvalia.imagedriplib.view.drip.selection.DripSelectionView

/**
 * Every mode takes the else branch, so each instance needs a DripSelectionView target, whatever
 * mode it was built with.
 */
class HintValueListener(val target: Any, val mode: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            else -> (animator.animatedValue as Float).apply {
                (target as DripSelectionView).run {
                    // The offset is stored and applied as the translation together. For example, a
                    // value of 50 with a slideDistance of 200 gives an alpha of 1 − 0.25 = 0.75.
                    slidedOutY = this@apply
                    translationY = this@apply
                    // Opacity falls linearly with distance: at half of slideDistance the view is
                    // 50% opaque, at the full distance fully transparent.
                    alpha = 1 - this@apply / this@run.slideDistance
                }
            }
        }
    }
}
