/*
 * Feeds each animation frame to a target chosen by kind; only kind 4 acts, and any other kind
 * leaves the frame unused.
 */
package app.angle

import android.animation.ValueAnimator
import com.elvalia.imagetransformlib.ui.view.AngleView

/**
 * One animator update listener of the program's that picks its body by kind (a multi-case class).
 * Written from its one caller, the transform screen of app.transform2: kind 4 is the angle reset,
 * which moves the ruler to each animated offset.
 */
class AngleUpdateListener(private val target: Any, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // The animator must emit Floats and the target must be an AngleView, or the casts
            // throw.
            4 -> (target as AngleView).moveTo(animation.animatedValue as Float)
        }
    }
}
