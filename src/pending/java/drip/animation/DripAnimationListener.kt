/*
 * Applies each animator frame to an untyped target, which it casts according to mode. A target of
 * the wrong type for its mode throws ClassCastException.
 */
package drip.animation

import android.animation.ValueAnimator
import com.elvalia.imagedriplib.view.drip.colorpicker.ColorPickerRecyclerView

internal class DripAnimationListener(
    private val target: Any,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 moves the finger hint; any other mode slides and fades the color picker.
        when (mode) {
            0 -> {
                val directionValue = animation.animatedValue as Float
                (target as SingleFingerAnimation).run {
                    // The matrix is rebuilt every frame, so the finger sits at the view centre
                    // pushed down by the current value. onCompleted is then called on every frame,
                    // not once.
                    fingerMatrix.setScale(scale, scale)
                    fingerMatrix.postTranslate(
                        viewBounds.centerX(),
                        viewBounds.centerY() + directionValue
                    )
                    onCompleted.invoke()
                }
            }
            else -> {
                val directionValue = animation.animatedValue as Float
                (target as ColorPickerRecyclerView).run {
                    hiddenTranslationY = directionValue
                    translationY = animation.animatedValue as Float
                    // Alpha fades linearly with distance: with a viewHeight of 400, a value of 100
                    // gives an alpha of 0.75.
                    alpha = 1.0f - (animation.animatedValue as Float) / viewHeight
                }
            }
        }
    }
}
