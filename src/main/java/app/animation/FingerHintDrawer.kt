/*
 * Animates a two-finger hint drawn over a dimmed overlay. onBoundsChanged stores the view rect and
 * base scale and places both fingers; start runs the pulse, whose start listener fades the paints
 * in and whose end listener, reached through stop's cancel or a finished run, fades them out.
 * Pulse frames rewrite scale and both matrices, fade frames rewrite the paint alphas, each frame
 * calls dispatcher, and draw only reads this shared state.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.elvalia.doubleexposurelib.R
import kotlin.math.min

/**
 * It draws finger hint on the screen with animation.
 *
 * @param context context.
 */
internal class FingerHintDrawer(
    context: Context,
    private val dispatcher: () -> Unit
)
    : Renderer() {

    /**
     * Both bitmaps are decoded once, at construction, and kept for the drawer's lifetime.
     */
    private val fingerRightBitmap: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_finger_right)

    private val fingerLeftBitmap: Bitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.ic_finger_left)

    private val leftFingerMatrix: Matrix = Matrix()

    private val rightFingerMatrix: Matrix = Matrix()

    private val viewRect: RectF = RectF()

    /**
     * Shared by both matrices; set from the bounds, then raised on each pulse frame.
     */
    private var scale: Float = 1.0f

    private val circlePaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        // alpha is set after color, since setting color also replaces the alpha; starting at 0
        // hides the fingers until the fade-in.
        alpha = 0
    }

    private val overlayPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorBlackTransparent)
        // Same order here, so the overlay stays invisible until the first fade frame.
        alpha = 0
    }

    /**
     * Drives overlay and finger alpha together; start and end values are set by the pulse
     * listeners before each start.
     */
    @JvmField internal val fadeAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300
        addUpdateListener { valueAnimator ->
            val value = valueAnimator.animatedValue as Int

            circlePaint.alpha = value
            // The overlay gets a quarter of the finger alpha, e.g. 255 / 4 = 63 with integer
            // division, so the dimming stays light.
            overlayPaint.alpha = value / 4
            // Called on every fade frame as well as on pulse frames, so each alpha step is
            // reported.
            dispatcher()
        }
    }

    /**
     * Pulse adds 0 to 1 onto the base scale, reversing every 700 ms for 300 repeats.
     */
    private val pulseAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE

        addUpdateListener {
            // Base scale fits the left finger bitmap to a fifth of the view; e.g. a 1000x800 view
            // and a 200x200 bitmap give min(5, 4)/5 = 0.8, then 0.8 to 1.8 while pulsing.
            scale = min(
                viewRect.width() / fingerLeftBitmap.width.toFloat(),
                viewRect.height() / fingerLeftBitmap.height.toFloat()
            ) / 5f + (it.animatedValue as Float / 100f)

            updateMatrices()
            dispatcher()
        }

        // A stop, or the pulse's own end, starts a fade-out from fully opaque to transparent.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                fadeAnimator.setIntValues(255, 0)
                fadeAnimator.start()
            }
        })

        // The first run starts a fade-in from transparent to opaque.
        addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                fadeAnimator.setIntValues(0, 255)
                fadeAnimator.start()
            }
        })
    }

    /**
     * Overlay first so the fingers are drawn on top of it, all with the animated alpha.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRect(viewRect, overlayPaint)
        canvas.drawBitmap(fingerLeftBitmap, leftFingerMatrix, circlePaint)
        canvas.drawBitmap(fingerRightBitmap, rightFingerMatrix, circlePaint)
    }

    /**
     * Scale is derived from the left bitmap only, so both fingers share one size.
     */
    override fun onBoundsChanged(viewRectF: RectF) {
        // Until this runs, viewRect is empty, so a pulse frame would compute a base scale of 0 and
        // place the fingers around the origin.
        viewRect.set(viewRectF)

        scale =
            min(
                viewRectF.width() / fingerLeftBitmap.width.toFloat(),
                viewRectF.height() / fingerLeftBitmap.height.toFloat()
            ) / 5f

        // Places the fingers at once, so a bounds change shows before any pulse frame.
        updateMatrices(0f)
    }

    override fun start() {
        pulseAnimator.start()
    }

    override fun stop() {
        pulseAnimator.cancel()
    }

    /**
     * Offset moves the fingers apart diagonally: left goes left and down, right goes right and up;
     * pulse frames call this with the default 0.
     */
    private fun updateMatrices(offset: Float = 0f) {
        // E.g. a 1000x800 rect and a 200-pixel-wide bitmap at offset 0 put the left finger's
        // top-left at (400, 400).
        leftFingerMatrix.setScale(scale, scale)
        leftFingerMatrix.postTranslate(
            viewRect.centerX() - fingerLeftBitmap.width / 2f - offset,
            viewRect.centerY() + offset
        )

        // The right finger's top-left is at the centre's x and half its bitmap height above the
        // centre's y.
        rightFingerMatrix.setScale(scale, scale)
        rightFingerMatrix.postTranslate(
            viewRect.centerX() + offset,
            viewRect.centerY() - fingerRightBitmap.height / 2f - offset
        )
    }
}
