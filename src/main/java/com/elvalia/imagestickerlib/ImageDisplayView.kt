/*
 * Draws a bitmap scaled to fit inside the view and centered, and reports the on-screen rectangle
 * the bitmap covers. Both onSizeChanged and setImageBitmap recompute the fit through
 * fitBitmapToView, which rebuilds the matrix, updates clipRect and notifies onClipRectFChanged;
 * onDraw then draws the bitmap with that matrix inside clipRect.
 */
package com.elvalia.imagestickerlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

internal class ImageDisplayView : View {

    /**
     * Called with the shared clipRect object each time the fit is recomputed.
     */
    var onClipRectFChanged: ((RectF) -> Unit)? = null

    private var bitmap: Bitmap? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    val clipRect = RectF()

    private val matrix = Matrix()
    private val contentRect = RectF()
    private var viewRect = RectF()
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var scale = 1.0f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun fitBitmapToView() {
        contentRect.set(0f, 0f, bitmap?.width?.toFloat() ?: 0f, bitmap?.height?.toFloat() ?: 0f)

        // Uniform scale takes the tighter axis, e.g. view 1000x500 and bitmap 200x200 give min(5,
        // 2.5) = 2.5.
        scale = min((viewRect.width() / contentRect.width()), (viewRect.height() / contentRect.height()))

        // Centers the leftover space: (1000 - 200*2.5)/2 = 250 horizontally, 0 vertically.
        val deltaX = (viewRect.width() - contentRect.width() * scale) / 2.0f
        val deltaY = (viewRect.height() - contentRect.height() * scale) / 2.0f

        matrix.setScale(scale, scale)
        matrix.postTranslate(deltaX, deltaY)

        // With those numbers clipRect becomes (250, 0, 750, 500).
        matrix.mapRect(clipRect, contentRect)

        onClipRectFChanged?.invoke(clipRect)

        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The layer bounded by clipRect keeps drawing inside the fitted image area until restore.
        canvas?.saveLayer(clipRect, paint, Canvas.ALL_SAVE_FLAG)
        bitmap?.let {
            if (!it.isRecycled) {
                canvas?.drawBitmap(it, matrix, paint)
            }
        }
        canvas?.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        viewRect.set(0f, 0f, viewWidth, viewHeight)
        fitBitmapToView()
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        fitBitmapToView()
        invalidate()
    }
}
