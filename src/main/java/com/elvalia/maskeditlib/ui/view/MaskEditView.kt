/*
 * A custom View that fits the source image into itself with a centred scale-to-fit matrix, draws a
 * translucent copy of the edited mask over it, and turns touches into brush strokes. Touch points
 * are mapped back to image pixels through the inverse matrix, so strokes are stored and replayed
 * in mask coordinates whatever the view size. editedMask is a cached rebuild: refresh recomputes
 * it from maskBitmap plus the undo list, while live moves and redo draw straight onto it. Every
 * change to either list ends with onUndoRedoCountChange reporting both sizes.
 */
package com.elvalia.maskeditlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.maskeditlib.ui.view.data.BrushType
import com.elvalia.maskeditlib.ui.view.data.DrawingData
import com.elvalia.maskeditlib.ui.view.data.SerializablePath
import com.elvalia.maskeditlib.ui.view.gesture.MotionType

/**
 * Shows the source image with its mask over it and lets the user paint the mask (PAINT) or erase
 * it (CLEAR) with a round brush. Strokes are kept in image coordinates as an undo list with a redo
 * list beside it; the result is the given mask with every stroke of the undo list applied.
 */
class MaskEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Setting the image recomputes the fit matrix, since both stroke mapping and drawing depend on
     * the image's size.
     */
    var srcBitmap: Bitmap? = null
        set(value) {
            field = value
            updateMatrix()
            invalidate()
        }

    /**
     * A new mask rebuilds editedMask from it with the current undo list applied.
     */
    var maskBitmap: Bitmap? = null
        set(value) {
            field = value
            refresh()
        }

    var brushType: BrushType = BrushType.CLEAR

    /**
     * Brush size as a fraction (0..1) between the smallest and the largest brush.
     */
    var brushSize: Float = DEFAULT_BRUSH_PERCENT
        set(value) {
            // Out-of-range values are clamped: 1.4 becomes 1 and -0.2 becomes 0.
            field = value.coerceIn(0f, 1f)
        }

    val brushPercent: Float
        get() = brushSize

    /**
     * Edits made through these mutable lists do not refresh the mask or report counts; the
     * drawingDataList and redoDrawingDataList setters do both.
     */
    val currentDrawingDataList: MutableList<DrawingData> = ArrayList()
    val currentRedoDrawingDataList: MutableList<DrawingData> = ArrayList()

    var drawingDataList: List<DrawingData>
        get() = currentDrawingDataList
        set(value) {
            // The contents are copied into the same list object, so currentDrawingDataList keeps
            // its identity.
            currentDrawingDataList.clear()
            currentDrawingDataList.addAll(value)
            refresh()
            notifyUndoRedoCount()
        }

    var redoDrawingDataList: List<DrawingData>
        get() = currentRedoDrawingDataList
        set(value) {
            // The redo list is never drawn, so only the counts are reported, with no refresh.
            currentRedoDrawingDataList.clear()
            currentRedoDrawingDataList.addAll(value)
            notifyUndoRedoCount()
        }

    var onUndoRedoCountChange: ((undo: Int, redo: Int) -> Unit)? = null

    private var editedMask: Bitmap? = null
    private var currentPath: SerializablePath? = null
    private var currentStrokeWidth = 0f
    private var motionType = MotionType.NONE

    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        color = MASK_COLOR
    }
    private val touchPoint = FloatArray(2)

    fun undo() {
        if (currentDrawingDataList.isEmpty()) return
        // The last stroke moves to the redo list and the mask is rebuilt from scratch, since a
        // CLEAR or PAINT stroke cannot be taken back off the bitmap.
        currentRedoDrawingDataList.add(currentDrawingDataList.removeAt(currentDrawingDataList.lastIndex))
        refresh()
        notifyUndoRedoCount()
    }

    fun redo() {
        if (currentRedoDrawingDataList.isEmpty()) return
        val drawingData = currentRedoDrawingDataList.removeAt(currentRedoDrawingDataList.lastIndex)
        currentDrawingDataList.add(drawingData)
        // Redo adds one stroke on top, so it is drawn onto the cached mask instead of rebuilding
        // the whole mask.
        editedMask?.let { drawStroke(Canvas(it), drawingData) }
        invalidate()
        notifyUndoRedoCount()
    }

    /**
     * The edited mask: a copy of the given mask with every stroke of the undo list applied.
     */
    fun getResult(): Bitmap? {
        val mask = maskBitmap ?: return null
        // ALPHA_8 keeps only coverage, and the mutable copy leaves maskBitmap itself unchanged.
        val result = mask.copy(Bitmap.Config.ALPHA_8, true)
        val canvas = Canvas(result)
        // Strokes are replayed in order because a later PAINT can refill what an earlier CLEAR
        // removed.
        currentDrawingDataList.forEach { drawStroke(canvas, it) }
        return result
    }

    private fun refresh() {
        editedMask = getResult()
        invalidate()
    }

    private fun notifyUndoRedoCount() {
        onUndoRedoCountChange?.invoke(currentDrawingDataList.size, currentRedoDrawingDataList.size)
    }

    private fun drawStroke(canvas: Canvas, drawingData: DrawingData) {
        // A new Paint is made for each stroke, so each stroke's width and mode stand alone. PAINT
        // strokes draw opaque white, which is full alpha on the ALPHA_8 mask. CLEAR strokes use
        // PorterDuff CLEAR, which zeroes the pixels the path covers.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = drawingData.strokeWidth
            color = Color.WHITE
            if (drawingData.brushType == BrushType.CLEAR) {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
        canvas.drawPath(drawingData.path, paint)
    }

    private fun updateMatrix() {
        val bitmap = srcBitmap
        imageMatrix.reset()
        if (bitmap != null && width > 0 && height > 0) {
            // CENTER scales the image uniformly to fit and centres it. Example: a 2000x1000 image
            // in a 1000x1000 view scales by 0.5 and is shifted down by 250 px.
            imageMatrix.setRectToRect(
                RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
                RectF(0f, 0f, width.toFloat(), height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        // Also done when the matrix was reset to identity (no image, or zero size); the inverse is
        // then identity too and touches map one to one.
        imageMatrix.invert(inverseMatrix)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The fit depends on the view size, so it is rebuilt on every resize.
        updateMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        srcBitmap?.let { canvas.drawBitmap(it, imageMatrix, bitmapPaint) }
        // The ALPHA_8 mask is drawn with maskPaint's colour, so its coverage shows as
        // half-transparent red over the image.
        editedMask?.let { canvas.drawBitmap(it, imageMatrix, maskPaint) }
    }

    private fun mapToImage(event: MotionEvent): FloatArray {
        // touchPoint is reused and overwritten by every call, so callers must read the result
        // before mapping again.
        touchPoint[0] = event.x
        touchPoint[1] = event.y
        inverseMatrix.mapPoints(touchPoint)
        return touchPoint
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a mask there is nothing to edit; returning false lets the touch go to other
        // views.
        if (maskBitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val point = mapToImage(event)
                // The brush is sized on screen, so its width in image pixels follows the zoom.
                val viewWidth = MIN_BRUSH_WIDTH + (MAX_BRUSH_WIDTH - MIN_BRUSH_WIDTH) * brushSize
                // Example: with brushSize 0.30, 8 + 72 × 0.30 = 29.6 dp; at density 2 that is 59.2
                // px, and with the 0.5 fit scale, mapRadius through the inverse gives 118.4 image
                // pixels.
                currentStrokeWidth = inverseMatrix.mapRadius(viewWidth * resources.displayMetrics.density)
                currentPath = SerializablePath().apply { moveTo(point[0], point[1]) }
                motionType = MotionType.DRAW
            }
            MotionEvent.ACTION_MOVE -> {
                if (motionType == MotionType.DRAW) {
                    val point = mapToImage(event)
                    currentPath?.lineTo(point[0], point[1])
                    // The whole path so far is drawn again on each move. This is only a preview,
                    // since refresh on UP or CANCEL rebuilds the mask from the lists.
                    editedMask?.let { mask ->
                        currentPath?.let { drawStroke(Canvas(mask), DrawingData(it, currentStrokeWidth, brushType)) }
                    }
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                val path = currentPath
                if (motionType == MotionType.DRAW && path != null) {
                    val point = mapToImage(event)
                    path.lineTo(point[0], point[1])
                    // The width is the one fixed at touch-down, while the brush type is read now.
                    currentDrawingDataList.add(DrawingData(path, currentStrokeWidth, brushType))
                    // A new stroke empties the redo list, so redo cannot reapply strokes that were
                    // undone before it.
                    currentRedoDrawingDataList.clear()
                    refresh()
                    notifyUndoRedoCount()
                }
                // Reset even when no stroke was in progress.
                currentPath = null
                motionType = MotionType.NONE
            }
            MotionEvent.ACTION_CANCEL -> {
                currentPath = null
                motionType = MotionType.NONE
                // A cancelled stroke was never added to the list, so rebuilding drops its preview
                // from the mask.
                refresh()
            }
        }
        return true
    }

    companion object {
        private const val DEFAULT_BRUSH_PERCENT = 0.30f
        private const val MIN_BRUSH_WIDTH = 8f
        private const val MAX_BRUSH_WIDTH = 80f
        private val MASK_COLOR = Color.argb(128, 255, 0, 0)
    }
}
