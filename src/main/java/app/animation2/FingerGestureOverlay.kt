/*
 * Draws a dim rectangle over the view bounds, with two finger bitmaps sliding apart along opposite
 * diagonals. setBounds must run first: it stores the bounds, derives the scale and places both
 * bitmaps through updateOffset. start runs translateAnimator, whose HintValueListener feeds each
 * offset from 0 to 100 back into updateOffset and then calls onFinished. AlphaListener, attached
 * to alphaAnimator, sets both paints' alpha. Both paints start at alpha 0, so nothing shows until
 * alphaAnimator runs.
 */
package app.animation2

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import resources.R

class FingerGestureOverlay(context: Context, val onFinished: () -> Unit) : ShapeRenderer() {

    val fingerRightBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_finger_right)
    val fingerLeftBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.ic_finger_left)

    val rightMatrix = Matrix()
    val leftMatrix = Matrix()

    val viewBounds = RectF()

    /**
     * Stays 1 until setBounds computes it from the view and bitmap sizes.
     */
    var scale = 1f

    val bluePaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        alpha = 0
    }
    val dimPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorBlackTransparent)
        alpha = 0
    }
    /**
     * No values are given here, so they must be set before it starts; AlphaListener casts each
     * animated value to Int.
     */
    @JvmField
    val alphaAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener(AlphaListener(this@FingerGestureOverlay))
    }

    /**
     * REVERSE with 300 repeats swings the offset back and forth: 301 passes of 700 ms, about 210.7
     * s in all.
     */
    val translateAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(HintValueListener(this@FingerGestureOverlay, 0))
        addListener(FadeInListener(this@FingerGestureOverlay))
        addListener(FadeOutListener(this@FingerGestureOverlay))
    }

    override fun draw(canvas: Canvas) {
        canvas.run {
            // The dim layer is drawn first so both fingers paint above it.
            drawRect(viewBounds, dimPaint)
            drawBitmap(fingerLeftBitmap, rightMatrix, bluePaint)
            drawBitmap(fingerRightBitmap, leftMatrix, bluePaint)
        }
    }

    override fun setBounds(viewRectF: RectF) {
        viewBounds.set(viewRectF)
        // The bitmap fills a fifth of the tighter fit: a 1000x2000 view with a 100x100 bitmap
        // gives min(10, 20) / 5 = 2.
        scale = minOf(viewRectF.width() / fingerLeftBitmap.width, viewRectF.height() / fingerLeftBitmap.height) / 5f
        // Places both bitmaps at the rest position for the new bounds.
        updateOffset(0f)
    }

    override fun start() {
        translateAnimator.start()
    }

    override fun stop() {
        translateAnimator.cancel()
    }

    /**
     * The offset moves one bitmap down-left and the other up-right. For centre (500, 1000), width
     * 100 and offset 100, rightMatrix translates to (350, 1100). The half-size terms use the
     * unscaled bitmap size.
     */
    fun updateOffset(offset: Float) {
        val xOffset = viewBounds.centerX() - fingerLeftBitmap.width / 2f
        rightMatrix.run {
            setScale(scale, scale)
            postTranslate(xOffset - offset, viewBounds.centerY() + offset)

        }
        leftMatrix.run {
            setScale(scale, scale)
            postTranslate(viewBounds.centerX() + offset, viewBounds.centerY() - fingerRightBitmap.height / 2f - offset)
        }
    }
}
