/*
 * Drives one of two animations from a ValueAnimator's frames; kind chooses which one.
 */
package colorpicker

import android.animation.ValueAnimator
import drip.animation.DoubleFingerAnimation
import com.elvalia.portraitlib.view.portrait.selection.color.ColorSelectionView

class ColorSelectionAnimationListener(
    val target: Any,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Kind 0 slides a ColorSelectionView and fades it by distance: at a value of half viewHeight,
     * alpha is 0.5. Any other kind updates a DoubleFingerAnimation's matrices and calls
     * onCompleted on every frame. A target of the wrong type throws on the cast.
     */
    override fun onAnimationUpdate(animator: ValueAnimator) = when (kind) {
        0 -> (target as ColorSelectionView).run {
            slideTranslation = animator.animatedValue as Float
            translationY = animator.animatedValue as Float
            alpha = 1 - (animator.animatedValue as Float / (viewHeight))
        }
        else -> (target as DoubleFingerAnimation).run {
            updateMatrices(animator.animatedValue as Float)
            onCompleted.invoke()
        }
    }
}
