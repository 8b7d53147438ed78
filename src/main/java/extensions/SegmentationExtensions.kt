/*
 * Two effects for segmentation screens: an on-boarding slide of a matrix, and a colour matrix that
 * flattens an image to one colour.
 */
package extensions

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.Matrix

/**
 * Shows the motion trail once: slides this matrix distance px to the right and back, calling
 * onUpdate on every frame.
 */
fun Matrix.animateMotionOnBoarding(distance: Float, onUpdate: () -> Unit) {
    var moved = 0f
    val animator = ValueAnimator.ofFloat(0f, distance, 0f)
    animator.duration = 1000
    animator.addUpdateListener {
        val value = it.animatedValue as Float
        // Moves by the change since the last frame, so other translations in the matrix survive.
        // With distance 100, values 0, 60, 100, 40, 0 shift by +60, +40, −60 and −40, ending back
        // at the start.
        postTranslate(value - moved, 0f)
        moved = value
        onUpdate()
    }
    animator.start()
}

/**
 * Sets this matrix to paint every pixel in color, keeping the pixel's own alpha.
 */
fun ColorMatrix.applyColor(color: Int) {
    set(
        floatArrayOf(
            0f, 0f, 0f, 0f, android.graphics.Color.red(color).toFloat(),
            0f, 0f, 0f, 0f, android.graphics.Color.green(color).toFloat(),
            0f, 0f, 0f, 0f, android.graphics.Color.blue(color).toFloat(),
            0f, 0f, 0f, 1f, 0f
        )
    )
}
