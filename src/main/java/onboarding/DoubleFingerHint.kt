/*
 * Draws a dimmed overlay with two finger images that slide apart and back along a diagonal from
 * the view centre, as a two-finger gesture hint. layout stores the view bounds, derives the scale
 * and places both fingers through their matrices. start runs the move animator, whose listeners
 * start the fade-in on its first pass and the fade-out when stop cancels it; both fades go through
 * the shared alpha animator. draw only reads the bounds, matrices and paints, so layout should run
 * first, since until then viewBounds is empty and scale is 1.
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
import com.airbnb.lottie.c0_2
import com.elvalia.portraitlib.ColorRes
import com.elvalia.portraitlib.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.math.min

class DoubleFingerHint internal constructor(context: Context, val callback: () -> Unit) :
    OnboardingOverlay() {
    /**
     * Decoded once when the hint is built and held for its lifetime, like the left bitmap.
     */
    val rightBitmap: Bitmap = BitmapFactory.decodeResource(
        context.getResources(),
        DrawableRes.ic_finger_right
    )
    /**
     * Scale is computed from the left bitmap only; the right one is assumed to be the same size.
     */
    val leftBitmap: Bitmap = BitmapFactory.decodeResource(
        context.getResources(),
        DrawableRes.ic_finger_left
    )

    /**
     * Rebuilt from scratch by updatePositions; draw uses them as they stand.
     */
    val leftMatrix: Matrix = Matrix()
    val rightMatrix: Matrix = Matrix()
    val viewBounds: RectF = RectF()
    /**
     * Set by layout, and stays 1 until layout runs.
     */
    var scale: Float = 1f

    /**
     * Both finger bitmaps draw with this one paint, so their alpha always changes together. It
     * starts at 0, so the fingers stay invisible until the fade-in.
     */
    val fillPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.color_blue)
        isAntiAlias = true
        alpha = 0
    }
    /**
     * Dims the whole view behind the fingers, and also starts fully transparent.
     */
    val overlayPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, ColorRes.colorBlackTransparent)
        alpha = 0
    }

    /**
     * Same empty int animator as in SingleFingerHint; values must be set before it runs.
     */
    val alphaAnimator: ValueAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300L
        addUpdateListener(c0_2(this@DoubleFingerHint, 2))
    }

    /**
     * Each update feeds an offset into updatePositions; it runs 0 to 100 and back, 300 repeats.
     */
    val moveAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700L
        // The first pass plus 300 repeats make 301 runs of 700 ms, about 211 seconds unless stop
        // cancels it sooner.
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(com.yandex.div.internal.widget.slider.a_2(this@DoubleFingerHint, 2))
        // onAnimationStart fires once, at the first pass and not on each repeat, so the hint fades
        // in a single time.
        addListener(DoubleFingerStartListener(this@DoubleFingerHint))
        // This listener acts only on cancel, which stop() triggers.
        addListener(DoubleFingerEndListener(this@DoubleFingerHint))
    }

    public override fun draw(canvas: Canvas) {
        // The overlay goes first so both fingers are painted on top of it.
        canvas.drawRect(viewBounds, overlayPaint)
        canvas.drawBitmap(leftBitmap, leftMatrix, fillPaint)
        canvas.drawBitmap(rightBitmap, rightMatrix, fillPaint)
    }

    /**
     * Example: a 1080×1920 view and a 270×300 left bitmap give min(4, 6.4) / 5 = 0.8, and
     * updatePositions(0) then places the left finger's corner at (405, 960) and the right finger's
     * at (540, 810).
     */
    public override fun layout(viewRectF: RectF) {
        // RectF.set copies the values, so later changes to the caller's rect do not move the hint.
        viewBounds.set(viewRectF)
        // The fingers are drawn at a fifth of the scale that fits the bitmap into the view.
        scale = min(
            viewRectF.width() / leftBitmap.width,
            viewRectF.height() / leftBitmap.height
        ) / 5f
        // Starts with both fingers at their resting offset of zero.
        updatePositions(0f)
    }

    public override fun start() {
        // Starting the move animator also starts the fade-in through DoubleFingerStartListener.
        moveAnimator.start()
    }

    public override fun stop() {
        // Cancel, not end, is what reaches DoubleFingerEndListener and starts the fade-out.
        moveAnimator.cancel()
    }

    // Moves both fingers diagonally apart from the center by the given offset.
    fun updatePositions(translationX: Float) {
        // Recomputed from scratch each call, since setScale clears the previous translation.
        leftMatrix.setScale(scale, scale)
        // Offsets use unscaled bitmap sizes, so the gap to the centre does not shrink with scale.
        // The left finger moves left and down as translationX grows.
        leftMatrix.postTranslate(
            viewBounds.centerX() - leftBitmap.width / 2f - translationX,
            viewBounds.centerY() + translationX
        )

        // The right finger's corner starts at the centre x and half its unscaled height above the
        // centre, which mirrors the left finger's offsets from the other side.
        rightMatrix.setScale(scale, scale)
        // The right finger moves right and up by the same amount, so the two spread apart along a
        // diagonal. Example: translationX 100 shifts each by 100 px on both axes.
        rightMatrix.postTranslate(
            viewBounds.centerX() + translationX,
            viewBounds.centerY() - rightBitmap.height / 2f - translationX
        )
    }
}
