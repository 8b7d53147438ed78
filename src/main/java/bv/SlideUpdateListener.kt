/*
 * Applies each animated float as the view's translationY.
 */
package bv

import android.animation.ValueAnimator
import android.view.View
import com.elvalia.texteditorlib.ui.view.fonts.FontSelectionView
import com.elvalia.texteditorlib.ui.view.shadow.ShadowControllerView

/**
 * The slide animation of the text editor's bottom panels (case 0): each frame moves the panel to
 * the animated offset and keeps that offset as the start of the next slide.
 */
class SlideUpdateListener(private val view: View, private val case: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Only the shadow and font panels record the offset as hiddenTranslationY; any other view
        // is only moved.
        when (view) {
            is ShadowControllerView -> view.hiddenTranslationY = value
            is FontSelectionView -> view.hiddenTranslationY = value
        }
        view.translationY = value
    }
}
