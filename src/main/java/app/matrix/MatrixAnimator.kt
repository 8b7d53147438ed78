/*
 * Animates a Matrix toward a target over 300 ms by running scale-X, translate-X and translate-Y
 * value animators together with ease-in-out timing. MatrixUpdateListener receives the matrix, all
 * three animators and onFinish.
 */
package app.matrix

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.animation.MatrixUpdateListener
import app.ext.scaleX

/**
 * Scratch array shared by every call; each start or end value is read right after the getValues
 * call that fills it.
 */
private val matrixValues: FloatArray = FloatArray(9)

fun Matrix.animateMatrixTo(targetMatrix: Matrix, onFinish: (() -> Unit)?) {

    val scaleXAnimator = ValueAnimator.ofFloat(this.scaleX(), targetMatrix.scaleX())

    this.getValues(matrixValues)
    val start = matrixValues[Matrix.MTRANS_X]
    targetMatrix.getValues(matrixValues)
    val end = matrixValues[Matrix.MTRANS_X]

    val translateXAnimator = ValueAnimator.ofFloat(start, end)

    this.getValues(matrixValues)
    val startY = matrixValues[Matrix.MTRANS_Y]
    targetMatrix.getValues(matrixValues)
    val endY = matrixValues[Matrix.MTRANS_Y]

    val translateYAnimator = ValueAnimator.ofFloat(startY, endY)

    val matrixUpdateListener = MatrixUpdateListener(
        this,
        scaleXAnimator,
        translateXAnimator,
        translateYAnimator,
        onFinish,
        1
    )

    // One listener on the Y animator is enough, since all three share the set's duration and
    // interpolator.
    translateYAnimator.addUpdateListener(matrixUpdateListener)

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(scaleXAnimator, translateXAnimator, translateYAnimator)
    animatorSet.interpolator = AccelerateDecelerateInterpolator()
    animatorSet.duration = 300L

    animatorSet.start()
}
