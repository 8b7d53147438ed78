/*
 * Drives an EffectControllerView's vertical slide from a ValueAnimator, copying each animated
 * Float into both the view's currentTranslation and its translationY.
 */
package photoeditor

import android.animation.ValueAnimator
import com.elvalia.photoeditorlib.main.view.EffectControllerView

class EffectAnimatorUpdateListener(private val view: EffectControllerView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.currentTranslation = animation.animatedValue as Float
        view.translationY = animation.animatedValue as Float
    }
}
