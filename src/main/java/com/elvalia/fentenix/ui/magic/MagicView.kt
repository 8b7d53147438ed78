/*
 * Custom view that draws a selected bitmap with an optional effect bitmap on top. Both bitmaps go
 * through one shared matrix that scales and centers the image in the view. onSizeChanged records
 * the view bounds and refits, and the setters refit and redraw. getResultBitmapObservable
 * composites the two bitmaps at full resolution for saving, apart from the on-screen scaling.
 */
package com.elvalia.fentenix.ui.magic

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.result.Resource
import com.elvalia.android_core.data.Status
import io.reactivex.internal.operators.single.SingleCreate
import kotlin.math.min
import io.reactivex.SingleEmitter
import io.reactivex.Single

class MagicView(context: Context, attributeSet: AttributeSet) : View(context, attributeSet) {

    private var selectedBitmap: Bitmap? = null

    private var effectBitmap: Bitmap? = null

    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val effectPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
    }

    private val bitmapRect = RectF()

    private val viewRect = RectF()

    private val matrix = Matrix()

    /**
     * Builds a new ARGB_8888 bitmap the size of the selected image and draws both layers at the
     * origin without the view matrix. The effect paint's current alpha therefore carries into the
     * saved result. Returns null when no usable selected bitmap exists.
     */
    private fun getResultBitmap(): Bitmap? {
        selectedBitmap?.let { selected ->
            if (!selected.isRecycled) {
                val result = Bitmap.createBitmap(
                    selected.width,
                    selected.height,
                    Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(result)
                canvas.drawBitmap(selected, 0f, 0f, selectedPaint)

                if (effectBitmap?.isRecycled == false) {
                    canvas.drawBitmap(effectBitmap!!, 0f, 0f, effectPaint)
                }
                return result
            }
        }
        return null
    }

    // Scales the bitmap to fit inside the view and centers it.
    fun fitBitmapToView(bitmap: Bitmap?) {
        if (bitmap != null && !bitmap.isRecycled && bitmap.width != 0 && bitmap.height != 0) {
            bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

            // Example: a 1000x800 view and a 2000x1000 bitmap give scale min(0.5, 0.8) = 0.5, then
            // dx = (1000 - 1000) / 2 = 0 and dy = (800 - 500) / 2 = 150. Before the first
            // onSizeChanged the view bounds are empty, so the scale is 0 and nothing shows until
            // onSizeChanged refits.
            val scale = min(viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height())
            val dx = (viewRect.width() - bitmapRect.width() * scale) / 2f
            val dy = (viewRect.height() - bitmapRect.height() * scale) / 2f

            // The matrix is shared, so fitting one bitmap overwrites the transform set for the
            // other. Both layers draw with whichever bitmap was fitted last.
            matrix.apply {
                setScale(scale, scale)
                postTranslate(dx, dy)
            }

            invalidate()
        }
    }

    /**
     * The composite is built only when a subscriber subscribes, not when this method is called.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return SingleCreate<Resource<Bitmap>> { emitter ->
            this.emitResultBitmap(emitter)
        }
    }

    private fun emitResultBitmap(t: SingleEmitter<Resource<Bitmap>>) {
        val resultBitmap = getResultBitmap()
        if (resultBitmap != null) {
            t.onSuccess(Resource<Bitmap>(Status.SUCCESS, resultBitmap, null))
        } else {
            // Failure is also delivered through onSuccess, as a Resource with Status.ERROR.
            // Subscribers must check the status rather than rely on onError.
            t.onSuccess(Resource<Bitmap>(Status.ERROR, null, IllegalStateException("Can not get result bitmap")))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        selectedBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, matrix, selectedPaint)
            }
        }

        effectBitmap?.let { effect ->
            if (!effect.isRecycled) {
                canvas.drawBitmap(effect, matrix, effectPaint)
            }
        }
    }

    /**
     * Because the view bounds only become known here, bitmaps set earlier are fitted again now
     * that sizes are real.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())

        selectedBitmap?.let { fitBitmapToView(it) }
        effectBitmap?.let { fitBitmapToView(it) }
    }

    fun setSelectedBitmap(bitmap: Bitmap?) {
        selectedBitmap = bitmap
        fitBitmapToView(selectedBitmap)
        invalidate()
    }

    fun setEffectAlpha(alpha: Int) {
        // Maps a percentage to the 0–255 paint alpha, for example 50 gives 50 * 255 / 100 = 127.5,
        // truncated to 127. The method does no clamping, so the caller must keep the value within
        // 0–100.
        effectPaint.alpha = ((alpha.toFloat() * 255f) / 100f).toInt()
        invalidate()
    }

    fun setEffectBitmap(bitmap: Bitmap?) {
        // A new effect always starts fully opaque, so an earlier setEffectAlpha call does not
        // carry over to it.
        effectPaint.alpha = 255
        effectBitmap = bitmap
        fitBitmapToView(effectBitmap)
        invalidate()
    }
}
