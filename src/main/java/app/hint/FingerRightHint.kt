/*
 * Paints a translucent backdrop over a rectangle and a finger bitmap that slides right and back as
 * an animated hint. setBounds stores the rectangle, then sizes and places the bitmap; moveAnimator
 * redoes that placement each frame with a horizontal offset of 0 to 100 pixels. fadeAnimator
 * drives one alpha shared by both paints, which start at 0, so nothing shows until it runs. Every
 * animator frame calls pager so the host can redraw.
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
import app.animation2.ShapeRenderer
import com.elvalia.segmentationuilib.R
import androidx.core.content.ContextCompat
import kotlin.math.min

internal class FingerRightHint(context: Context, internal val pager: () -> Unit) : ShapeRenderer() {

    private val fingerBitmap = BitmapFactory.decodeResource(
        context.resources,
        R.drawable.ic_finger_right
    )

    internal val matrix = Matrix()
    internal val bounds = RectF()
    internal var scale = 1f

    private val fingerPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_blue)
        isAntiAlias = true
        alpha = 0
    }

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.colorBlackTransparent)
        alpha = 0
    }


    /**
     * Built without values; its frames are the only place in this class where the paints' alpha
     * changes.
     */
    internal val fadeAnimator = ValueAnimator.ofInt().apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 300

        addUpdateListener {
            val animationAlpha = it.animatedValue as Int
            backgroundPaint.alpha = animationAlpha
            fingerPaint.alpha = animationAlpha
            pager()
        }
    }

    private val moveAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700

        // With reverse mode, 300 repeats give 301 passes of 700 ms, about 211 seconds out and
        // back, unless stop cancels it first.
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE

        addUpdateListener {
            scale = min(
                bounds.width() / fingerBitmap.width,
                bounds.height() / fingerBitmap.height
            ) / 5

            // setScale resets the matrix first, so translations from earlier frames do not pile
            // up.
            matrix.setScale(scale, scale)
            matrix.postTranslate(
                bounds.centerX() + it.animatedValue as Float,
                bounds.centerY()
            )

            pager()
        }

        addListener(SyncDownloadFlow(this@FingerRightHint))

        addListener(DownloadFlow(this@FingerRightHint))
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(bounds, backgroundPaint)
        canvas.drawBitmap(fingerBitmap, matrix, fingerPaint)
    }

    override fun setBounds(viewRectF: RectF) {
        bounds.set(viewRectF)

        // Example: bounds 1000x400 and a 100x100 bitmap give min(10, 4) / 5 = 0.8; the bitmap's
        // top-left corner then sits at the bounds' center.
        scale = min(
            bounds.width() / fingerBitmap.width,
            bounds.height() / fingerBitmap.height
        ) / 5

        matrix.setScale(scale, scale)
        matrix.postTranslate(
            bounds.centerX() + 0f,
            bounds.centerY()
        )
    }

    override fun start() {
        moveAnimator.start()
    }

    override fun stop() {
        moveAnimator.cancel()
    }
}
