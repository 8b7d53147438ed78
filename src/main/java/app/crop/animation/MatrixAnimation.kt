/*
 * Animates a Matrix toward a target by interpolating its nine raw values over 300 ms;
 * animateScaleToPoint builds a zoomed target and hands it to the same routine.
 */
package app.crop.animation

import android.animation.ValueAnimator
import android.graphics.Matrix

private const val MATRIX_ANIMATION_DURATION = 300L

/**
 * Moves matrix to target over a short animation, each of its nine values in a straight line;
 * bitmapMatrixListener is called after every step.
 */
fun animateToMatrix(matrix: Matrix, target: Matrix, bitmapMatrixListener: () -> Unit) {
    // Both ends are copied before the run starts, so later changes to target do not affect it.
    val start = FloatArray(9).also { matrix.getValues(it) }
    val end = FloatArray(9).also { target.getValues(it) }
    val step = FloatArray(9)
    ValueAnimator.ofFloat(0f, 1f).apply {
        duration = MATRIX_ANIMATION_DURATION
        addUpdateListener { animator ->
            val fraction = animator.animatedValue as Float
            for (index in 0 until 9) {
                // E.g. a scale value going from 1 to 2 is 1.5 at fraction 0.5.
                step[index] = start[index] + (end[index] - start[index]) * fraction
            }
            matrix.setValues(step)
            bitmapMatrixListener()
        }
        start()
    }
}

/** Zooms canvasMatrixAnimator by targetScale around the pivot (view pixels), animated. */
fun animateScaleToPoint(
    canvasMatrixAnimator: Matrix,
    targetScale: Float,
    pivotX: Float,
    pivotY: Float,
    bitmapMatrixListener: () -> Unit
) {
    // A copy, so the passed matrix changes only frame by frame as the animation runs.
    val target = Matrix(canvasMatrixAnimator)
    target.postScale(targetScale, targetScale, pivotX, pivotY)
    animateToMatrix(canvasMatrixAnimator, target, bitmapMatrixListener)
}
