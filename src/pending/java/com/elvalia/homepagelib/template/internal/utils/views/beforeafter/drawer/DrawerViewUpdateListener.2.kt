// The rest of DrawerViewUpdateListener (see DrawerViewUpdateListener.kt): the case whose target
// waits (0: SlideBeforeAfterDrawer). It goes back into the `when` of onAnimationUpdate as its
// target comes in.
package com.elvalia.homepagelib.template.internal.utils.views.beforeafter.drawer

import android.animation.ValueAnimator
import com.elvalia.photoeditorlib.main.view.CropControllerView

/**
 * Update listener whose [type] selects the target the animated value is applied to.
 */
class DrawerViewUpdateListener(
    val target: Any,
    val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    /**
     * Branches match by value, not by order, so listing 3 before 2 changes nothing. Any type
     * outside 0..3 expects a rounded corner layout.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> {
                (target as SlideBeforeAfterDrawer).let {
                    // Moving the clip's right edge reveals more or less of the after layer. The
                    // overlay must follow it before the callback asks for a redraw.
                    it.slideRect.right = animation.animatedValue as Float
                    it.updateOverlay()
                    it.callback?.invoke()
                }
            }
        }
    }
}
