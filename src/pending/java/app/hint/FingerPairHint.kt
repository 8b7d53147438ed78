/*
 * Paints a translucent backdrop and two finger bitmaps that spread apart along a diagonal and come
 * back, as an animated hint. setBounds stores the rectangle, fixes one scale for both bitmaps and
 * places them at zero offset. moveAnimator then feeds updateMatrices an offset of 0 to 100 pixels,
 * reversing each pass. fadeAnimator sets one alpha on both paints, which start at 0. After each
 * animator frame, pager.invalidate() is called so the host redraws.
 */
package app.hint

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.foundation.text.f_2
import com.elvalia.segmentationuilib.R
import compat.PermissionCompat
import kotlin.math.min

internal class FingerPairHint(context: Context, private val pager: f_2) : HintDrawer() {

    private val rightFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_finger_right
    )

    private val leftFingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_finger_left
    )

    private val rightMatrix = Matrix()
    private val leftMatrix = Matrix()

    private val bounds = RectF()
    private var scale = 1f

    private val fingerPaint = Paint().apply {
        color = PermissionCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = PermissionCompat.getColor(context, R.color.colorBlackTransparent)
        alpha = 0
    }


    /**
     * Its frames are the only place in this class where the paints' alpha changes.
     */
    internal val fadeAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300

        addUpdateListener {
            val animationAlpha = it.animatedValue as Int
            backgroundPaint.alpha = animationAlpha
            fingerPaint.alpha = animationAlpha
            pager.invalidate()
        }
    }

    private val moveAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700

        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE

        addUpdateListener {
            // The animated value is used as a pixel offset on both axes.
            val angle = (it.animatedValue as Float)

            updateMatrices(angle)

            pager.invalidate()
        }

        addListener(TickMapper(this@FingerPairHint))

        addListener(EmitErrorAction(this@FingerPairHint))
    }

    /**
     * The backdrop is drawn first so both fingers appear over it.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backgroundPaint)
        canvas.drawBitmap(leftFingerBitmap, rightMatrix, fingerPaint)
        canvas.drawBitmap(rightFingerBitmap, leftMatrix, fingerPaint)
    }

    override fun setBounds(viewRectF: RectF) {
        bounds.set(viewRectF)

        // Only the left bitmap's size sets the scale, which both matrices then use.
        scale = min(
            bounds.width() / leftFingerBitmap.width,
            bounds.height() / leftFingerBitmap.height
        ) / 5

        updateMatrices(0f)
    }

    override fun start() {
        moveAnimator.start()
    }

    override fun stop() {
        moveAnimator.cancel()
    }

    // Moves the two fingers apart diagonally by the given offset
    private fun updateMatrices(angle: Float) {
        // setScale resets each matrix, so repeated calls do not accumulate translations.
        rightMatrix.setScale(scale, scale)
        // Example: center (500, 300), left bitmap 100 wide, right bitmap 80 high and offset 50
        // give (400, 350) here and (550, 210) for leftMatrix; the half-size terms use unscaled
        // bitmap sizes.
        rightMatrix.postTranslate(
            bounds.centerX() - leftFingerBitmap.width / 2f - angle,
            bounds.centerY() + angle
        )

        leftMatrix.setScale(scale, scale)
        leftMatrix.postTranslate(
            bounds.centerX() + angle,
            bounds.centerY() - rightFingerBitmap.height / 2f -  angle
        )
    }
}
