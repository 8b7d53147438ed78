/*
 * The animator must produce floats, as ValueAnimator.ofFloat does; halfway through ofFloat(0f,
 * 300f) with linear timing, the view sits 150 pixels down.
 */
package slideanim

import android.animation.ValueAnimator
import android.view.View

/**
 * Moves the view along with the animator: each animated value is the view's translationY.
 */
class BottomViewUpdateListener(private val view: View, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.translationY = animation.animatedValue as Float
    }
}
