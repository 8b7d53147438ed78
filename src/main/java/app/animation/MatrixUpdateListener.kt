/*
 * Rebuilds a matrix on each frame from three captured animators, whichever animator fired, so all
 * three must run together.
 */
package app.animation

import android.animation.ValueAnimator
import android.graphics.Matrix

/**
 * Written from its one caller (Matrix.animateMatrixTo): on each frame of the animation set, sets
 * the matrix to the animators' current scale (both axes) and translation, then calls onUpdate
 * (the views redraw there). kind is the shrinker's case number; animateMatrixTo passes 1.
 */
class MatrixUpdateListener(
    private val matrix: Matrix,
    private val scaleAnimator: ValueAnimator,
    private val translateXAnimator: ValueAnimator,
    private val translateYAnimator: ValueAnimator,
    private val onUpdate: (() -> Unit)?,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val scale = scaleAnimator.animatedValue as Float
        // setScale resets the matrix, so the previous frame's translation never accumulates.
        matrix.setScale(scale, scale)
        matrix.postTranslate(
            translateXAnimator.animatedValue as Float,
            translateYAnimator.animatedValue as Float
        )
        // A null onUpdate leaves the matrix changed with no notification.
        onUpdate?.invoke()
    }
}
