/*
 * Draws a one-finger hint over a dimmed background and bobs it up and down. layout fixes the scale
 * and the resting position. pulseAnimator then sends values from 0 to 100 and back to
 * DripAnimationListener in mode 0, which rebuilds fingerMatrix with the same scale and pushes the
 * finger down by each value. Both paints start at alpha 0, so nothing shows until their alpha
 * rises.
 */
package drip.animation

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.compose.foundation.lazy.layout.l0_2
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.j_2
import com.elvalia.imagedriplib.ColorRes
import com.elvalia.imagedriplib.DrawableRes
import kotlin.math.min

internal class SingleFingerAnimation(context: Context, val onCompleted: l0_2) : DripAnimationBase() {

    val fingerBitmap: Bitmap = BitmapFactory.decodeResource(context.resources, DrawableRes.ic_finger_right)
    val fingerMatrix: Matrix = Matrix()
    val viewBounds: RectF = RectF()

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
        addUpdateListener(j_2(this@SingleFingerAnimation, 1))
    }

    /**
     * Each pass takes 700 ms, and there are 301 alternating passes in all unless stop cancels the
     * animator first.
     */
    val pulseAnimator = ValueAnimator.ofFloat(0f, 100f).apply {
        interpolator = AccelerateDecelerateInterpolator()
        duration = 700L
        repeatCount = 300
        repeatMode = ValueAnimator.REVERSE
        addUpdateListener(
            DripAnimationListener(
                target = this@SingleFingerAnimation,
                mode = 0
            )
        )
        addListener(EmitNextAction(this@SingleFingerAnimation))
        addListener(SyncDownloadFlow(this@SingleFingerAnimation))
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRect(viewBounds, backgroundPaint)
        canvas.drawBitmap(fingerBitmap, fingerMatrix, fillPaint)
    }

    override fun layout(viewRectF: RectF) {
        viewBounds.set(viewRectF)
        // The scale is a fifth of the fit ratio: a 500x1000 view with a 50x100 bitmap gives
        // min(10, 10) / 5 = 2.
        scale = min(viewRectF.width() / fingerBitmap.width, viewRectF.height() / fingerBitmap.height) / 5
        fingerMatrix.setScale(scale, scale)
        // The bitmap's top-left corner, not its centre, is placed at the view centre. The + 0f
        // matches the offset the listener applies at a value of 0.
        fingerMatrix.postTranslate(
            viewBounds.centerX(),
            viewBounds.centerY() + 0f
        )
    }

    /**
     * If layout has not run yet, viewBounds is empty and scale is 1, so the frames place the
     * finger near the origin at its natural size.
     */
    override fun start() {
        pulseAnimator.start()
    }

    override fun stop() {
        // cancel stops the remaining repeats, and ValueAnimator then reports both cancel and end
        // to the attached listeners.
        pulseAnimator.cancel()
    }
}
