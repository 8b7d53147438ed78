/*
 * Keeps two coordinate spaces: the frame lives in bitmap pixels, bitmapMatrix maps them to view
 * pixels and inverseMatrix maps touches back. setBitmap and onSizeChanged rebuild the fit through
 * updateMatrix, which drops any pan or zoom, and setBitmap then resets the frame through
 * setAspectRatio. Every frame change goes through notifyCropRectChanged, which passes a copy to
 * cropRectListener and redraws. onTouchEvent decides at the first finger whether a gesture drags a
 * corner, moves the frame or pans, and always feeds the tap and scale detectors; the zoom stays
 * between fitScale and MAX_ZOOM times it.
 */
package com.elvalia.croppylib.cropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.crop.animation.animateToMatrix
import app.crop.touch.CropTouchHandler
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Shows the bitmap fitted into the view with the crop frame over it. The frame is kept in bitmap
 * pixels (cropSizeOriginal), inside the bitmap's bounds (bitmapRect) and, unless the ratio is
 * ASPECT_FREE, in the chosen aspect ratio. Dragging inside the frame moves it, dragging a corner
 * resizes it. Outside the frame the app.crop.touch handlers move bitmapMatrix (photo and frame
 * together): a drag pans, a pinch zooms, a double tap zooms in or goes back to the fit.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null

    /** Bounds of the bitmap, in bitmap pixels (a field, as app.crop.gesture.CropLoadTask reads it). */
    @JvmField
    val bitmapRect = RectF()

    /**
     * The frame in bitmap pixels, empty without a bitmap; every handler keeps it inside
     * bitmapRect.
     */
    private val cropRect = RectF()

    private var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE

    /** Maps the bitmap onto the view: the fit, then the pans and zooms of the touch handlers. */
    @JvmField
    val bitmapMatrix = Matrix()

    /** The matrix the zoom handlers scale and animate: the bitmap's. */
    val canvasMatrix: Matrix
        get() = bitmapMatrix

    /**
     * Maps view pixels to bitmap pixels; onTouchEvent inverts bitmapMatrix again on each event
     * because the touch handlers change it in between.
     */
    private val inverseMatrix = Matrix()
    /**
     * The frame in view pixels, refreshed in onDraw and at each first touch so findCorner tests
     * where the frame is drawn.
     */
    private val viewCropRect = RectF()

    /** Scratch matrix and point for the pinch handler. */
    val tempInvertedMatrix = Matrix()
    val tempPivotPoint = FloatArray(2)

    private val density = resources.displayMetrics.density
    val parentPadding = 16f * density

    /** The bitmap fitted into the view (view pixels), where the double tap brings it back. */
    val parentBounds = RectF()

    /** The view's size inside the padding. */
    val viewWidth: Float
        get() = width - 2f * parentPadding
    val viewHeight: Float
        get() = height - 2f * parentPadding

    /**
     * Scale of the fit, the smallest allowed zoom and the base of MAX_ZOOM; it is 1 until the
     * first fit.
     */
    private var fitScale = 1f
    private val matrixValues = FloatArray(9)
    private val touchHandler = CropTouchHandler(context, TouchCallback(this))
    /**
     * In view pixels, so the grab area stays 24 dp on screen at any zoom; 72 px at density 3.
     */
    private val cornerTouchRadius = 24f * density
    /**
     * Smallest frame side in bitmap pixels, independent of zoom and density.
     */
    private val minCropSize = 50f

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
    }

    /** Called with the crop frame, in bitmap pixels, each time it changes. */
    var cropRectListener: ((RectF) -> Unit)? = null

    /** The crop frame in bitmap pixels (a copy). */
    val cropSizeOriginal: RectF
        get() = RectF(cropRect)

    /**
     * Refits the new bitmap and replaces any earlier frame with the largest one of the current
     * ratio.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        if (bitmap == null) {
            bitmapRect.setEmpty()
        } else {
            bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        }
        updateMatrix()
        setAspectRatio(aspectRatio)
    }

    /**
     * Puts the largest frame of the ratio in the middle of the bitmap; ASPECT_FREE frames the
     * whole bitmap.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        if (bitmapRect.isEmpty) {
            cropRect.setEmpty()
        } else if (aspectRatio == AspectRatio.ASPECT_FREE) {
            cropRect.set(bitmapRect)
        } else {
            // A ratio of 2 on a 4000 x 3000 bitmap gives 4000 x 2000 at top 500; a ratio of 1
            // first gives height 4000, too tall, so 3000 x 3000 at left 500.
            val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
            var width = bitmapRect.width()
            var height = width / ratio
            if (height > bitmapRect.height()) {
                height = bitmapRect.height()
                width = height * ratio
            }
            val left = bitmapRect.centerX() - width / 2f
            val top = bitmapRect.centerY() - height / 2f
            cropRect.set(left, top, left + width, top + height)
        }
        notifyCropRectChanged()
    }

    /** Sets the frame (bitmap pixels), cut to the bitmap's bounds. */
    fun setCropRect(rect: RectF) {
        val newRect = RectF(rect)
        // intersect clips newRect in place and returns false when it misses the bitmap, leaving
        // the frame and the listener untouched; the ratio is not reapplied here.
        if (!newRect.intersect(bitmapRect)) {
            return
        }
        cropRect.set(newRect)
        notifyCropRectChanged()
    }

    /**
     * The part of the bitmap under the frame; each edge is rounded and kept inside the bitmap.
     * Null when there is no bitmap or the frame is empty.
     */
    fun getCroppedBitmap(): Bitmap? {
        val source = bitmap ?: return null
        // Edges of 500.4 and 3499.6 round to 500 and 3500, a 3000 px wide crop; the clamp keeps
        // every edge within the bitmap.
        val left = cropRect.left.roundToInt().coerceIn(0, source.width)
        val top = cropRect.top.roundToInt().coerceIn(0, source.height)
        val right = cropRect.right.roundToInt().coerceIn(0, source.width)
        val bottom = cropRect.bottom.roundToInt().coerceIn(0, source.height)
        // A crop that rounds to no width or height would make createBitmap throw, so it yields
        // null.
        if (right <= left || bottom <= top) {
            return null
        }
        return Bitmap.createBitmap(source, left, top, right - left, bottom - top)
    }

    fun notifyCropRectChanged() {
        cropRectListener?.invoke(RectF(cropRect))
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    /**
     * Fits the photo to the view again (in no file: written from the action invoker that calls it
     * before it redraws the view).
     */
    fun refresh() = updateMatrix()

    /**
     * The fit is the largest uniform scale for the padded area, centred in the whole view. At
     * density 3 a 1080 x 1920 view leaves 984 x 1824, so a 4000 x 3000 bitmap gets scale 0.246, is
     * drawn 984 x 738 and moved by 48 and 591.
     */
    private fun updateMatrix() {
        bitmapMatrix.reset()
        // Before layout or without a bitmap there is nothing to fit: the matrices become identity
        // and parentBounds empty.
        if (bitmapRect.isEmpty || width == 0 || height == 0) {
            inverseMatrix.reset()
            parentBounds.setEmpty()
            return
        }
        val availableWidth = width - 2f * parentPadding
        val availableHeight = height - 2f * parentPadding
        val scale = min(availableWidth / bitmapRect.width(), availableHeight / bitmapRect.height())
        bitmapMatrix.setScale(scale, scale)
        bitmapMatrix.postTranslate(
            (width - bitmapRect.width() * scale) / 2f,
            (height - bitmapRect.height() * scale) / 2f
        )
        bitmapMatrix.invert(inverseMatrix)
        bitmapMatrix.mapRect(parentBounds, bitmapRect)
        fitScale = scale
        invalidate()
    }

    /**
     * The length of the matrix's first column is its scale even when it also rotates.
     */
    private fun currentScale(): Float {
        bitmapMatrix.getValues(matrixValues)
        return hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y])
    }

    /** True when zooming by zoomLevel would go past the largest zoom (MAX_ZOOM times the fit). */
    fun isZoomable(zoomLevel: Float): Boolean = currentScale() * zoomLevel > fitScale * MAX_ZOOM

    /** Keeps the zoom between the fit and MAX_ZOOM times the fit, around the view's middle. */
    fun limitBitmapMatrixScale() {
        val scale = currentScale()
        val limited = scale.coerceIn(fitScale, fitScale * MAX_ZOOM)
        // Pulls the scale back around the view's centre: with a fit of 0.246 the top is 0.984, so
        // a scale of 1.2 is multiplied by 0.82; a zero scale is skipped to avoid dividing by it.
        if (scale > 0f && limited != scale) {
            bitmapMatrix.postScale(limited / scale, limited / scale, width / 2f, height / 2f)
        }
    }

    /** What the touch handlers reach the view through. */
    class TouchCallback(@JvmField val cropView: CropView) {

        /** A pinch that ends at the fit brings the photo back to the middle. */
        fun onScaleFinished() {
            if (cropView.currentScale() <= cropView.fitScale * 1.01f) {
                val fitted = Matrix()
                // Mapping bitmapRect onto parentBounds rebuilds the fit matrix, which becomes the
                // target of the animation.
                fitted.setRectToRect(cropView.bitmapRect, cropView.parentBounds, Matrix.ScaleToFit.CENTER)
                animateToMatrix(cropView.bitmapMatrix, fitted) { cropView.invalidate() }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        canvas.drawBitmap(source, bitmapMatrix, bitmapPaint)
        bitmapMatrix.mapRect(viewCropRect, cropRect)
        val bitmapOnView = RectF()
        bitmapMatrix.mapRect(bitmapOnView, bitmapRect)
        // The top and bottom strips span the drawn bitmap's width, the left and right strips only
        // the frame's height, so no area is darkened twice.
        canvas.drawRect(bitmapOnView.left, bitmapOnView.top, bitmapOnView.right, viewCropRect.top, maskPaint)
        canvas.drawRect(bitmapOnView.left, viewCropRect.bottom, bitmapOnView.right, bitmapOnView.bottom, maskPaint)
        canvas.drawRect(bitmapOnView.left, viewCropRect.top, viewCropRect.left, viewCropRect.bottom, maskPaint)
        canvas.drawRect(viewCropRect.right, viewCropRect.top, bitmapOnView.right, viewCropRect.bottom, maskPaint)
        canvas.drawRect(viewCropRect, framePaint)
    }

    // Corner being dragged: 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom; -1 moves the
    // frame, -2 does nothing.
    private var touchedCorner = -2
    /**
     * In bitmap pixels; moves take their deltas from it, so the first move measures from the down
     * point.
     */
    private val lastTouch = FloatArray(2)

    // A gesture that starts outside the frame pans the bitmap.
    private var panning = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmapRect.isEmpty) {
            return false
        }
        bitmapMatrix.invert(inverseMatrix)
        val point = floatArrayOf(event.x, event.y)
        inverseMatrix.mapPoints(point)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                bitmapMatrix.mapRect(viewCropRect, cropRect)
                // Corners are tested in view pixels and win over the frame's inside.
                touchedCorner = findCorner(event.x, event.y)
                if (touchedCorner == -2 && viewCropRect.contains(event.x, event.y)) {
                    touchedCorner = -1
                }
                // Fixed once per gesture: one begun on the frame never pans, even after a second
                // finger.
                panning = touchedCorner == -2
            }
            // A second finger zooms instead of dragging the frame.
            MotionEvent.ACTION_POINTER_DOWN -> touchedCorner = -2
            MotionEvent.ACTION_MOVE -> {
                if (touchedCorner == -1) {
                    moveBy(point[0] - lastTouch[0], point[1] - lastTouch[1])
                } else if (touchedCorner >= 0) {
                    dragCorner(point[0], point[1])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touchedCorner = -2
        }
        lastTouch[0] = point[0]
        lastTouch[1] = point[1]
        // Both detectors see every event, frame drags included; only gestureDetector is limited to
        // gestures that pan.
        touchHandler.tapDetector.onTouchEvent(event)
        touchHandler.scaleDetector.onTouchEvent(event)
        if (panning) {
            touchHandler.gestureDetector.onTouchEvent(event)
        }
        return true
    }

    /**
     * Returns the first corner within cornerTouchRadius in index order, so on a frame smaller than
     * the radius the lower index wins.
     */
    private fun findCorner(x: Float, y: Float): Int {
        val corners = floatArrayOf(
            viewCropRect.left, viewCropRect.top,
            viewCropRect.right, viewCropRect.top,
            viewCropRect.right, viewCropRect.bottom,
            viewCropRect.left, viewCropRect.bottom
        )
        for (index in 0 until 4) {
            val dx = x - corners[index * 2]
            val dy = y - corners[index * 2 + 1]
            if (dx * dx + dy * dy <= cornerTouchRadius * cornerTouchRadius) {
                return index
            }
        }
        return -2
    }

    /**
     * Clamps the step so the frame stays in the bitmap: with left at 100 and right at 3900 of a
     * 4000 wide bitmap, dx is held between -100 and 100.
     */
    private fun moveBy(dx: Float, dy: Float) {
        val moveX = dx.coerceIn(bitmapRect.left - cropRect.left, bitmapRect.right - cropRect.right)
        val moveY = dy.coerceIn(bitmapRect.top - cropRect.top, bitmapRect.bottom - cropRect.bottom)
        cropRect.offset(moveX, moveY)
        notifyCropRectChanged()
    }

    /** Moves the touched corner, the opposite one stays; a fixed ratio keeps the frame's shape. */
    private fun dragCorner(x: Float, y: Float) {
        val anchorX = if (touchedCorner == 0 || touchedCorner == 3) cropRect.right else cropRect.left
        val anchorY = if (touchedCorner == 0 || touchedCorner == 1) cropRect.bottom else cropRect.top
        val pointX = x.coerceIn(bitmapRect.left, bitmapRect.right)
        val pointY = y.coerceIn(bitmapRect.top, bitmapRect.bottom)
        var width = kotlin.math.abs(pointX - anchorX).coerceAtLeast(minCropSize)
        var height = kotlin.math.abs(pointY - anchorY).coerceAtLeast(minCropSize)
        if (aspectRatio != AspectRatio.ASPECT_FREE) {
            val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
            // Shortens the side too long for the ratio: anchor 3000, 2000 and touch 1000, 1500
            // give 2000 x 500; with ratio 2, 4 > 2, so width becomes 1000 and the frame spans
            // 2000, 1500 to 3000, 2000.
            if (width / height > ratio) width = height * ratio else height = width / ratio
        }
        val left = if (pointX < anchorX) anchorX - width else anchorX
        val top = if (pointY < anchorY) anchorY - height else anchorY
        val newRect = RectF(left, top, left + width, top + height)
        // If the minimum size pushed the frame past the bitmap's edge, the move is dropped and the
        // frame stays.
        if (bitmapRect.contains(newRect)) {
            cropRect.set(newRect)
            notifyCropRectChanged()
        }
    }

    private companion object {
        const val MAX_ZOOM = 4f
    }
}
