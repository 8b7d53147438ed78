/*
 * Drives the selection view's slide animation: on each frame it copies the animated float into
 * translationY and slidedOutTranslationY, and fades alpha in step.
 */
package app.background4

import android.animation.ValueAnimator
import com.elvalia.imagedriplib.view.background.selection.ImageBackgroundSelectionView

class SelectionAnimationListener(
    val selectionView: ImageBackgroundSelectionView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        selectionView.slidedOutTranslationY = animation.animatedValue as Float
        selectionView.translationY = animation.animatedValue as Float
        // Alpha falls linearly with the offset: with viewHeight 200, a value of 50 gives 1 −
        // 50/200 = 0.75. The animator must produce Float values, or the casts throw.
        selectionView.alpha = 1.0f - (animation.animatedValue as Float) / selectionView.viewHeight
    }
}
