/*
 * Draws a two-finger hint over a dimmed background. layout sizes the finger bitmaps to the view,
 * and updateMatrices turns one value into opposite diagonal offsets for the two fingers, with each
 * bitmap drawn through a Matrix that holds both scale and position. pulseAnimator runs from 0 to
 * 100 and back. Both paints start fully transparent, so the hint stays invisible until their alpha
 * is raised.
 */
package drip.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.runtime.snapshots.v_2
import androidx.core.content.ContextCompat
import colorpicker.ColorSelectionAnimationListener
import com.google.android.material.navigation.a_2
import com.elvalia.imagedriplib.ColorRes
import com.elvalia.imagedriplib.DrawableRes
import kotlin.math.min

internal class DoubleFingerAnimation(
    context: Context,
    val onCompleted: v_2
) : DripAnimationBase() {

    val rightFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        DrawableRes.ic_finger_right
    )
    val leftFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        DrawableRes.ic_finger_left
    )
    val rightMatrix = Matrix()
    val leftMatrix = Matrix()
    val viewBounds = RectF()

    var scale = 1.0f

    val fillPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorRes.colorBlackTransparent)
        alpha = 0
    }

    val fadeAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300L
        addUpdateListener(
            a_2(
                this@DoubleFingerAnimation,
                1
            )
        )
    }

    /**
     * One pass goes from 0 to 100 in 700 ms. repeatCount 300 adds 300 more passes that alternate
     * direction, so a full run is 301 passes, about 211 seconds, unless stop cancels it.
     */
    val pulseAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700L
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(ColorSelectionAnimationListener(this@DoubleFingerAnimation, 1))
        addListener(ResultConsumer(this@DoubleFingerAnimation))
        addListener(TickMapper(this@DoubleFingerAnimation))
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(viewBounds, backgroundPaint)
        // Each bitmap is drawn through the other side's matrix. The left finger uses rightMatrix,
        // which moves left and down as the value grows, and the right finger uses leftMatrix,
        // which moves right and up.
        canvas.drawBitmap(leftFingerBitmap, rightMatrix, fillPaint)
        canvas.drawBitmap(rightFingerBitmap, leftMatrix, fillPaint)
    }

    override fun layout(viewRectF: RectF) {
        viewBounds.set(viewRectF)
        // The scale is taken from the left bitmap only and is a fifth of the fit ratio. For
        // example, a 1000x2000 view and a 100x100 bitmap give min(10, 20) / 5 = 2, so the finger
        // is drawn at 200x200.
        scale = min(viewRectF.width() / leftFingerBitmap.width, viewRectF.height() / leftFingerBitmap.height) / 5
        // Puts both fingers at their resting offset.
        updateMatrices(0f)
    }

    override fun start() {
        pulseAnimator.start()
    }

    override fun stop() {
        pulseAnimator.cancel()
    }

    /**
     * setScale resets each matrix before postTranslate, so offsets never build up across frames.
     * The translation is applied after scaling, in view pixels, while the half-size shifts use the
     * unscaled bitmap size. With the example above and a value of 100, rightMatrix puts the
     * bitmap's top-left corner at (500 - 50 - 100, 1000 + 100) = (350, 1100).
     */
    fun updateMatrices(animatedValue: Float) {
        rightMatrix.setScale(scale, scale)
        rightMatrix.postTranslate(
            viewBounds.centerX() - leftFingerBitmap.width / 2f - animatedValue,
            viewBounds.centerY() + animatedValue
        )
        leftMatrix.setScale(scale, scale)
        leftMatrix.postTranslate(
            viewBounds.centerX() + animatedValue,
            viewBounds.centerY() - rightFingerBitmap.height / 2f - animatedValue
        )
    }
}
