/*
 * Draws a dimmed overlay with one finger image as a gesture hint, scaled to the view and placed
 * from its centre. layout copies the bounds, derives the scale and positions the bitmap through
 * its matrix. start runs the move animator; its start listener fades the paints in, and its end
 * listener fades them out after stop cancels it. draw only reads the bounds, matrix and paints, so
 * the finger lands in the view only once layout has run.
 */
package onboarding

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import anim.SharedUpdateListener
import com.elvalia.portraitlib.ColorRes
import com.elvalia.portraitlib.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.min

class SingleFingerHint internal constructor(context: Context, val callback: () -> Unit) :
    OnboardingOverlay() {
    /**
     * Decoded once per hint and held for its lifetime.
     */
    val fingerBitmap: Bitmap = BitmapFactory.decodeResource(
        context.getResources(),
        DrawableRes.ic_finger_right
    )
    /**
     * Set in layout from the scale and the view centre; draw uses it as it stands.
     */
    val bitmapMatrix: Matrix = Matrix()
    val viewBounds: RectF = RectF()
    /**
     * Stays 1 until layout runs.
     */
    var scale: Float = 1f

    /**
     * Both paints start fully transparent, so nothing is visible until the alpha animator raises
     * them.
     */
    val fillPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.color_blue)
        isAntiAlias = true
        alpha = 0
    }
    /**
     * Dims the whole view behind the finger.
     */
    val overlayPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorRes.colorBlackTransparent)
        alpha = 0
    }

    /**
     * Created with no values, so setIntValues must be called before start or there is nothing to
     * animate.
     */
    val alphaAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300L
        addUpdateListener(FingerAlphaListener(this@SingleFingerHint))
    }

    /**
     * Moves from 0 to 100 and back, 700 ms each way, repeating 300 times, about 3.5 minutes at
     * most unless stop cancels it.
     */
    val moveAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700L
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(SharedUpdateListener(this@SingleFingerHint, 1))
        // onAnimationStart fires once, at the first pass and not on each repeat, so the fade-in
        // runs a single time.
        addListener(SingleFingerStartListener(this@SingleFingerHint))
        addListener(SingleFingerEndListener(this@SingleFingerHint))
    }

    public override fun draw(canvas: Canvas) {
        // The overlay goes first, then the finger, so the finger sits above the dimming.
        canvas.drawRect(viewBounds, overlayPaint)
        canvas.drawBitmap(fingerBitmap, bitmapMatrix, fillPaint)
    }

    /**
     * Must run before draw so the matrix and bounds match the current view size.
     */
    public override fun layout(viewRectF: RectF) {
        // RectF.set copies the values, so later changes to the caller's rect do not shift the
        // hint.
        viewBounds.set(viewRectF)
        // The finger is drawn at a fifth of the scale that fits the bitmap into the view.
        val newScale = min(
            viewRectF.width() / fingerBitmap.width,
            viewRectF.height() / fingerBitmap.height
        ) / 5f
        // Another example: a 540×960 view with a 270×300 bitmap gives min(2, 3.2) / 5 = 0.4.
        scale = newScale
        // setScale resets the matrix, so layout does not accumulate earlier translations.
        bitmapMatrix.setScale(scale, scale)
        // The bitmap's top-left corner is placed at the view centre, not the bitmap's centre.
        // Example: a 1000×800 view with a 200×200 bitmap gives min(5, 4) / 5 = 0.8 scale, top-left
        // at (500, 400).
        val x = 0f + viewBounds.centerX()
        val y = viewBounds.centerY()
        // postTranslate applies after the scale, so this offset is in view pixels and does not
        // shrink with the scale.
        bitmapMatrix.postTranslate(x, y)
    }

    /**
     * Starting the move animator fires SingleFingerStartListener, which starts the fade-in.
     */
    public override fun start() {
        // Only the move animation is started here; the alpha animator is driven elsewhere.
        moveAnimator.start()
    }

    /**
     * Cancelling reaches SingleFingerEndListener, which starts the fade-out.
     */
    public override fun stop() {
        // Cancel rather than end, leaving the fingers where they stopped.
        moveAnimator.cancel()
    }
}
