/*
 * Draws one bitmap scaled to fit inside the view and centered, keeping its aspect ratio. Setting a
 * new bitmap and changing the view size both recompute the shared matrix, which onDraw then
 * applies. With no bitmap set, nothing is drawn.
 */
package com.elvalia.photoeditorlib.main

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class ImageDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var viewWidth = 0f
    private var viewHeight = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val matrix = Matrix()
    private val bitmapRect = RectF()
    private var viewRect = RectF()
    private var bitmap: Bitmap? = null

    /**
     * Returns the bitmap exactly as it was set, not the scaled drawing.
     */
    val resultBitmap: Bitmap?
        get() = bitmap

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        updateMatrix()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        bitmap?.let {
            canvas.drawBitmap(
                it,
                matrix,
                paint
            )
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w.toFloat()
        viewHeight = h.toFloat()
        viewRect.set(0f, 0f, viewWidth, viewHeight)
        updateMatrix()
    }

    // Scales the bitmap to fit inside the view and centers it
    private fun updateMatrix() {
        val bitmap = this.bitmap ?: return
        bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // The smaller ratio keeps the whole image visible: a 200x100 bitmap in a 400x400 view
        // gives min(2, 4) = 2. Before the first onSizeChanged the view rect is empty, so the scale
        // stays 0 until a size arrives.
        val scale = min(viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height())
        matrix.setScale(scale, scale)
        // Continuing the example, the scaled 400x200 image gets dx = 0 and dy = (400 - 200) / 2 =
        // 100.
        val dx = (viewRect.width() - (bitmapRect.width() * scale)) / 2
        val dy = (viewRect.height() - (bitmapRect.height() * scale)) / 2
        matrix.postTranslate(dx, dy)
        invalidate()
    }
}
