/*
 * Renders an editable portrait composite: a gradient background, a layer bitmap split at its
 * vertical middle, and a segmented subject (a source bitmap cut out by a mask bitmap) layered
 * between the two halves. setPortraitLoadResult applies the colors and loads the layer bitmap on
 * the io scheduler; handleLoadResult then fits it on the main thread. setImageBitmap and
 * onSizeChanged rebuild the chain viewRect → sourceMatrix/cropToViewMatrix → imageMatrix, and the
 * order matters because each step reads the one before. Scale, translate and rotate gestures
 * change only imageMatrix, then refresh the half rects, the mask path and the mask gradient. The
 * export Singles redraw the same layers into new bitmaps through drawLayers, and
 * setCurrentSegmentationType must be called before any touch arrives.
 */
package com.elvalia.portraitlib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.view.ViewCompat

import app.result.Resource

import ba.withNonNullBitmap
import rxutils.disposeSafely

import io.reactivex.Single
import io.reactivex.SingleEmitter

import com.elvalia.android_core.data.Status
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitGradient
import com.elvalia.portraitlib.view.portrait.portraitloader.PortraitLoadResult
import com.elvalia.portraitlib.view.portrait.selection.color.HexColorParser

import io.reactivex.android.schedulers.AndroidSchedulers

import fk.GestureListener
import fk.TouchHandlers

import io.reactivex.disposables.Disposable

import gradient.OrientationFactory
import graphics.gradient.getEndPoint
import graphics.gradient.getStartPoint

import kotlin.math.min

import app.portrait.loader.PortraitBitmapResult
import app.portrait.loader.PortraitLoader

import io.reactivex.schedulers.Schedulers

class PortraitOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), GestureListener.Callbacks {

    /**
     * Side of the square viewRect: the smaller of the measured width and height.
     */
    private var viewSize = 0f

    private val portraitLoader: PortraitLoader = PortraitLoader(context)

    /**
     * The inner gradient tints the layer through maskColorPaint and the outer one fills
     * backgroundPaint, but only after setMaskColor builds their shaders; until then neither paint
     * has a shader.
     */
    var portraitColor: PortraitColor = PortraitColor(
        PortraitGradient(
            colorList = listOf("#ffffff", "#ffffff"),
            angle = 45
        ),
        PortraitGradient(
            colorList = listOf("#8af4f7", "#7b64f2", "#d628f3"),
            angle = 45
        )
    )
        private set

    /**
     * Set only by a successful load in handleLoadResult and cleared by setPortraitLoadResult, so
     * the previous layer is never drawn against a new item.
     */
    private var loadedResult: PortraitBitmapResult? = null

    private var portraitLoadResult: PortraitLoadResult? = null

    /**
     * Maps layer-bitmap coordinates (bitmapRect) into view coordinates; gestures change it, and it
     * is saved and restored with the instance state.
     */
    private val imageMatrix = Matrix()

    private val viewRect = RectF()

    /**
     * Crop bounds in source-bitmap units, spanning 0..max(source width, height); this is also the
     * pixel size of the result bitmap and is saved as cropBounds.
     */
    val croppedRect = RectF()

    /**
     * Bounds of the on-screen layer bitmap cut at its vertical middle; these are axis-aligned
     * boxes, so after a rotation they enclose the rotated image.
     */
    private val topHalfRect = RectF()

    private val bottomHalfRect = RectF()

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val bitmapRect = RectF()

    private val maskPath = Path()

    /**
     * Android's MULTIPLY keeps alpha Sa*Da, so drawPaint with this paint tints only pixels the
     * layer bitmap already covers.
     */
    private val maskColorPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Maps source- and mask-bitmap pixels so the segmented region fills 75% of viewRect, centered.
     */
    private val sourceMatrix = Matrix()

    private val sourceRect = RectF()

    private val mappedSourceRect = RectF()

    /**
     * Keeps the source bitmap only where the mask drawn just before it has alpha.
     */
    private val srcInPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /**
     * Restoring a layer with DST_ATOP sets the result alpha to the layer's alpha: the foreground
     * shows where it exists, the layer fills the gaps, and foreground outside the layer's coverage
     * is dropped within bottomHalfRect.
     */
    private var dstAtopPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)
    }

    /**
     * Erases maskPath from the foreground group so the subject disappears below the layer's
     * midline outside the bottom half.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        color = Color.TRANSPARENT
    }

    private val touchHandlers = TouchHandlers(this)

    /**
     * Must be set before the first touch event, because onTouchEvent dereferences it with !!.
     */
    private var segmentationType: PortraitSegmentationType? = null

    /**
     * Crop bounds from saved state; they are applied once, by the first successful
     * updateSourceMapping. While empty, setCropRect ignores them.
     */
    private val initialCropRect = RectF()

    /**
     * FROM_SAVED_STATE makes the next updateMaskMatrices keep a restored imageMatrix instead of
     * refitting it.
     */
    enum class OpenType {
        FROM_USER, FROM_SAVED_STATE
    }

    private fun getCropBitmap(): Bitmap? {
        // A new scratch bitmap and canvas are created on each call, sized to the current source,
        // so every call returns its own instance; it is skipped while either rect is empty,
        // and tempBitmap then stays null.
        tempCanvas = null
        tempBitmap = null
        if (!sourceRect.isEmpty && !viewRect.isEmpty) {
            tempCanvas = Canvas()

            // The bitmap is square, with the larger source side: a 1200x800 source gives a
            // 1200x1200 bitmap.
            val maxDimen = Math.max(sourceRect.width(), sourceRect.height()).toInt()
            tempBitmap = Bitmap.createBitmap(
                maxDimen,
                maxDimen,
                Bitmap.Config.ARGB_8888
            )

            // Maps the square viewRect onto that bitmap: with a 600x600 viewRect and a 1200 side
            // the scale is max(2, 2) = 2, after shifting viewRect's corner to the origin.
            val scale = Math.max(sourceRect.width() / viewRect.width(), sourceRect.height() / viewRect.height())

            tempCanvas!!.apply {
                setBitmap(tempBitmap)
                concat(Matrix().apply {
                    preTranslate(-viewRect.left, -viewRect.top)
                    postScale(scale, scale)
                })
            }
        }

        // drawLayers ignores a null canvas, so an empty rect leads to a null return and the error
        // Resource.
        drawLayers(tempCanvas)
        return tempBitmap
    }

    private fun getResult(): Bitmap? {
        if (croppedRect.width() == 0f || croppedRect.height() == 0f || cropRect.width() == 0f || cropRect.height() == 0f) {
            return null
        }

        // Converts view-space cropRect to source-unit croppedRect: with a 1200x1200 croppedRect
        // and a 600x600 cropRect this is 2; the bitmap size is truncated toInt.
        val dropScale =
            Math.min(croppedRect.width() / cropRect.width(), croppedRect.height() / cropRect.height())
        val dropCanvas = Canvas()
        val dropBitmap =
            Bitmap.createBitmap(croppedRect.width().toInt(), croppedRect.height().toInt(), Bitmap.Config.ARGB_8888)

        dropCanvas.apply {
            setBitmap(dropBitmap)
            concat(Matrix().apply {
                preTranslate(-cropRect.left, -cropRect.top)
                postScale(dropScale, dropScale)
            })
        }

        // The bitmap is returned only after drawLayers has painted into it through dropCanvas.
        return dropBitmap.also { drawLayers(dropCanvas) }
    }

    /**
     * Failure is reported as Resource.error through onSuccess, never through onError, so
     * subscribers must check the status; emitCropBitmap follows the same rule.
     */
    private fun emitResult(emitter: SingleEmitter<Resource<Bitmap>>) {
        with(getResult()) {
            if (this != null) emitter.onSuccess(Resource.success(this))
            else emitter.onSuccess(Resource.error(null, IllegalStateException("Can not get result bitmap")))
        }
    }

    private fun emitCropBitmap(emitter: SingleEmitter<Resource<Bitmap>>) {
        with(getCropBitmap()) {
            if (this != null) emitter.onSuccess(Resource.success(this))
            else emitter.onSuccess(Resource.error(null, IllegalStateException("Can not get crop bitmap")))
        }
    }

    /**
     * Apply mask gradient.
     */
    private fun applyMaskGradient(gradient: PortraitGradient) {

        // The gradient spans the layer's current on-screen bounds, which is why every gesture
        // handler rebuilds it.
        imageMatrix.mapRect(mappedBitmapRect, bitmapRect)

        val endPoint = mappedBitmapRect.getEndPoint(OrientationFactory.fromAngle(gradient.angle))
        val startPoint =
            mappedBitmapRect.getStartPoint(OrientationFactory.fromAngle(gradient.angle))

        val shader: LinearGradient
        val colors = gradient.colorList.let { HexColorParser.parseColors(it) }
        // The end point is passed first, so the first color in colorList sits at getEndPoint's
        // position and the last at getStartPoint's.
        shader = LinearGradient(
            endPoint.x,
            endPoint.y,
            startPoint.x,
            startPoint.y,
            colors,
            null,
            Shader.TileMode.CLAMP
        )
        maskColorPaint.shader = shader
    }

    /**
     * Apply background gradient.
     */
    private fun applyBackgroundGradient(gradient: PortraitGradient) {
        // Spans viewRect at the time of the call; onSizeChanged does not rebuild this shader, only
        // setMaskColor does.
        val endPoint = viewRect.getEndPoint(OrientationFactory.fromAngle(gradient.angle))
        val startPoint = viewRect.getStartPoint(OrientationFactory.fromAngle(gradient.angle))
        val shader =
            LinearGradient(
                endPoint.x,
                endPoint.y,
                startPoint.x,
                startPoint.y,
                gradient.colorList.let { HexColorParser.parseColors(it) },
                null,
                Shader.TileMode.CLAMP
            )
        backgroundPaint.shader = shader
    }

    /**
     * Traces the part of viewRect below bottomHalfRect.top with bottomHalfRect cut out, a U shape
     * around the layer's lower half, which onDraw clears with clearPaint.
     */
    private fun updateMaskPath() {
        maskPath.reset()
        maskPath.moveTo(bottomHalfRect.left, bottomHalfRect.top)
        maskPath.lineTo(viewRect.left, bottomHalfRect.top)
        maskPath.lineTo(viewRect.left, viewRect.bottom)
        maskPath.lineTo(viewRect.right, viewRect.bottom)
        maskPath.lineTo(viewRect.right, bottomHalfRect.top)
        maskPath.lineTo(bottomHalfRect.right, bottomHalfRect.top)
        maskPath.lineTo(bottomHalfRect.right, bottomHalfRect.bottom)
        maskPath.lineTo(bottomHalfRect.left, bottomHalfRect.bottom)
        maskPath.lineTo(bottomHalfRect.left, bottomHalfRect.top)
    }

    /**
     * Example: mapped bounds with top 100 and bottom 500 give a top half of 100..300 and a bottom
     * half of 300..500.
     */
    private fun updateHalfRects() {
        imageMatrix.mapRect(topHalfRect, bitmapRect)
        topHalfRect.bottom = topHalfRect.top + (topHalfRect.height() / 2.0f)

        imageMatrix.mapRect(bottomHalfRect, bitmapRect)
        bottomHalfRect.top = bottomHalfRect.bottom - (bottomHalfRect.height() / 2.0f)
    }

    /**
     * Scratch buffers reused on every gesture event to avoid allocating in touch handling.
     */
    private val focusPoint = FloatArray(2)
    private val inverseMatrix = Matrix()
    private val mappedBitmapRect = RectF()

    private val combinedMatrix = Matrix()

    private val cropMatrix = Matrix()

    /**
     * Callback functions.
     */

    override fun onScale(detector: ScaleGestureDetector) {
        // Inverting imageMatrix·cropMatrix brings the screen focus point back into layer-bitmap
        // coordinates; preScale around that point keeps the content under the fingers fixed.
        inverseMatrix.reset()
        combinedMatrix.set(imageMatrix)
        combinedMatrix.postConcat(cropMatrix)
        combinedMatrix.invert(inverseMatrix)
        focusPoint[0] = detector.focusX
        focusPoint[1] = detector.focusY
        inverseMatrix.mapPoints(focusPoint)
        imageMatrix.preScale(
            detector.scaleFactor,
            detector.scaleFactor,
            focusPoint[0],
            focusPoint[1]
        )
        updateHalfRects()
        updateMaskPath()
        applyMaskGradient(portraitColor.innerColor)
        invalidate()
    }

    override fun onTranslate(dx: Float, dy: Float) {
        // combinedMatrix is reused here to hold the inverse of cropMatrix; mapRadius gives the
        // distance in uncropped view units and signum restores the direction. With a crop zoom of
        // 2 and dx = 10, the image moves by -5.
        cropMatrix.invert(combinedMatrix)
        val mappedDx = combinedMatrix.mapRadius(dx) * Math.signum(dx)
        val mappedDy = combinedMatrix.mapRadius(dy) * Math.signum(dy)
        imageMatrix.postTranslate(-mappedDx, -mappedDy)
        updateHalfRects()
        updateMaskPath()
        applyMaskGradient(portraitColor.innerColor)
        invalidate()
    }

    override fun onRotate(degrees: Float) {
        // Rotates around the layer bitmap's center as it currently sits on screen, so the image
        // turns in place.
        val anchorPoint = floatArrayOf(bitmapRect.centerX(), bitmapRect.centerY())
        imageMatrix.mapPoints(anchorPoint)
        imageMatrix.postRotate(degrees, anchorPoint[0], anchorPoint[1])
        updateHalfRects()
        updateMaskPath()
        applyMaskGradient(portraitColor.innerColor)
        invalidate()
    }

    /**
     * Drawing.
     */

    override fun onDraw(canvas: Canvas) {
        // cropMatrix zooms the crop region to fill the view, and the clip hides everything outside
        // cropRect.
        canvas.concat(cropMatrix)
        canvas.clipRect(cropRect)
        canvas.drawRect(
            cropRect,
            backgroundPaint
        )

        // top layer
        val saveCount = canvas.saveLayer(topHalfRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        // The top half is drawn first, so the foreground group drawn after it covers it.
        loadedResult?.layerItem?.bitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, imageMatrix, layerPaint)
            }
            if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                canvas.drawPaint(maskColorPaint)
            }
        }
        canvas.restoreToCount(saveCount)

        // draw foreground layer
        // save foreground layer
        val saveCount2 = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        // This layer isolates the subject so that the DST_ATOP restore composes the bottom half
        // against the subject alone; the outer layer lets the later CLEAR erase only the
        // foreground, not the background or the top half.
        val countForegroundLayer = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)

        // The mask and the source are isolated so that SRC_IN reads only the mask's alpha.
        val saveCountToClearForegroundPreview = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        maskBitmap.withNonNullBitmap { mask ->
            canvas.drawBitmap(
                mask,
                sourceMatrix,
                layerPaint
            )
        }
        sourceBitmap.withNonNullBitmap { sourceBitmapNonNull ->
            canvas.drawBitmap(
                sourceBitmapNonNull,
                sourceMatrix,
                srcInPaint
            )
        }
        canvas.restoreToCount(saveCountToClearForegroundPreview)

        // draw background layer
        val saveCountBackground = canvas.saveLayer(bottomHalfRect, dstAtopPaint, Canvas.ALL_SAVE_FLAG)
        loadedResult?.layerItem?.bitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                canvas.drawBitmap(bitmap, imageMatrix, layerPaint)
            }
            if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                canvas.drawPaint(maskColorPaint)
            }
        }
        canvas.restoreToCount(saveCountBackground)

        canvas.restoreToCount(countForegroundLayer)

        val layerBitmap = loadedResult?.layerItem?.bitmap
        if (layerBitmap != null && !layerBitmap.isRecycled) {
            // Clearing happens after the foreground group is merged into the outer layer and
            // before that layer reaches the canvas.
            canvas.drawPath(maskPath, clearPaint)
        }

        canvas.restoreToCount(saveCount2)
    }

    /** lifecycle **/

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is PortraitOverlayViewState) {
            super.onRestoreInstanceState(state.superState)
            val savedMatrix = state.matrix
            // Compares with a new identity Matrix; any non-identity saved matrix marks the next
            // mask fitting to keep it.
            if (savedMatrix != Matrix()) {
                openType = OpenType.FROM_SAVED_STATE
            }
            // Applying needs a finished layout; otherwise it waits for the next layout change and
            // removes its own listener, so it runs once, after onSizeChanged has refitted the
            // matrices.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                imageMatrix.set(state.matrix)
                initialCropRect.set(state.cropBounds)
                invalidate()
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        imageMatrix.set(state.matrix)
                        initialCropRect.set(state.cropBounds)
                        invalidate()
                    }
                })
            }
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Nothing is saved when the superclass returns no state.
        return superState?.let { PortraitOverlayViewState(it) }?.also {
            it.matrix = imageMatrix
            it.cropBounds = croppedRect
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Example: 1080x1920 gives viewSize 1080 and a vertical padding of 420, so viewRect is (0,
        // 420, 1080, 1500).
        viewSize = min(measuredHeight.toFloat(), measuredWidth.toFloat())

        viewWidth = width.toFloat()
        viewHeight = height.toFloat()

        val horizontalPadding = (measuredWidth - viewSize) / 2
        val verticalPadding = (measuredHeight - viewSize) / 2

        viewRect.set(
            horizontalPadding,
            verticalPadding,
            (measuredWidth - viewSize) / 2 + viewSize,
            (measuredHeight - viewSize) / 2 + viewSize
        )

        // The crop resets to the whole square with no zoom; the three updates that follow run in
        // dependency order.
        cropRect.set(viewRect)
        cropMatrix.reset()

        updateSourceMapping()
        updateCroppedRectBounds()
        updateMaskMatrices()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every event invalidates, whether or not a handler consumes it.
        invalidate()
        return event?.let {
            // All three handlers get every event, because each is evaluated before the ||; an
            // exception from the mask handler counts as not handled.
            val scaleHandled = touchHandlers.scaleDetector(segmentationType!!).onTouchEvent(it)
            val gestureHandled = touchHandlers.gestureDetector(segmentationType!!).onTouchEvent(it)

            val maskHandled = try {
                touchHandlers.maskHandler(segmentationType!!).handleTouch(it)
            } catch (e: Exception) {
                false
            }

            scaleHandled || gestureHandled || maskHandled
        } ?: false
    }

    /**
     * Uses the same layer stack as onDraw but without cropMatrix or a clip, so the export canvases
     * supply their own transform; the background fills viewRect.
     */
    fun drawLayers(canvas: Canvas?) {
        if (canvas == null) return
        canvas.drawRect(viewRect, backgroundPaint)
        // top layer
        val saveCount = canvas.saveLayer(topHalfRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        loadedResult?.layerItem?.bitmap?.withNonNullBitmap { bitmap ->
            canvas.drawBitmap(bitmap, imageMatrix, layerPaint)
            if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                canvas.drawPaint(maskColorPaint)
            }
        }
        canvas.restoreToCount(saveCount)
        // draw foreground layer
        val saveCount2 = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        val countForegroundLayer = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)

        val saveCountToClearForegroundPreview = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        maskBitmap.withNonNullBitmap { mask ->
            canvas.drawBitmap(
                mask,
                sourceMatrix,
                layerPaint
            )
        }
        sourceBitmap.withNonNullBitmap { sourceBitmapNonNull ->
            canvas.drawBitmap(
                sourceBitmapNonNull,
                sourceMatrix,
                srcInPaint
            )
        }
        canvas.restoreToCount(saveCountToClearForegroundPreview)
        // draw background layer
        val saveCountBackground = canvas.saveLayer(bottomHalfRect, dstAtopPaint, Canvas.ALL_SAVE_FLAG)
        loadedResult?.layerItem?.bitmap.withNonNullBitmap { bitmap ->
            canvas.drawBitmap(bitmap, imageMatrix, layerPaint)
            if (portraitLoadResult?.portraitItem?.currentMaskColor != null) {
                canvas.drawPaint(maskColorPaint)
            }
        }
        canvas.restoreToCount(saveCountBackground)
        canvas.restoreToCount(countForegroundLayer)
        loadedResult?.layerItem?.bitmap.withNonNullBitmap {
            canvas.drawPath(maskPath, clearPaint)
        }
        canvas.restoreToCount(saveCount2)
    }

    /**
     * croppedRect is in source units. cropMatrix first undoes cropToViewMatrix, then fits
     * croppedRect centered in the view: for a 1080x1920 view and a 600x600 crop, the scale is
     * min(1.8, 3.2) = 1.8 and the shift is (0, 420). This is ignored until onSizeChanged has set
     * cropRect.
     */
    fun setCropRect(croppedRect: RectF) {
        if (croppedRect.width() == 0f || croppedRect.height() == 0f || cropRect.width() == 0f || cropRect.height() == 0f) return
        this.croppedRect.set(croppedRect)

        val newScale =
            Math.min((viewWidth / croppedRect.width()), viewHeight / croppedRect.height())

        val translateX =
            (viewWidth - croppedRect.width() * newScale) / 2 - croppedRect.left * newScale
        val translateY =
            (viewHeight - croppedRect.height() * newScale) / 2 - croppedRect.top * newScale

        cropToViewMatrix.invert(cropMatrix)
        cropMatrix.postScale(newScale, newScale)
        cropMatrix.postTranslate(translateX, translateY)

        // cropRect holds the same crop in view coordinates.
        cropRect.set(croppedRect)
        cropToViewMatrix.mapRect(cropRect)
        invalidate()
    }

    fun setCurrentSegmentationType(segmentationType: PortraitSegmentationType) {
        this.segmentationType = segmentationType
    }

    internal val cropRect = RectF()

    private var maskBitmap: Bitmap? = null

    /**
     * This setter and setRawMaskBitmap write the same field; the last call wins.
     */
    fun setEditedMaskBitmap(editedMaskBitmap: Bitmap?) {
        maskBitmap = editedMaskBitmap
        invalidate()
    }

    fun setRawMaskBitmap(rawMaskBitmap: Bitmap?) {
        maskBitmap = rawMaskBitmap
        invalidate()
    }

    private var sourceBitmap: Bitmap? = null

    private var loadDisposable: Disposable? = null

    /**
     * Maps source units (the square of the larger source side) onto the full view, not onto
     * viewRect.
     */
    private val cropToViewMatrix = Matrix()
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var cropInitialized = false

    fun updateSourceMapping() {
        // Runs only after segmentation has succeeded; without a source bitmap, sourceRect falls
        // back to 1x1.
        if (portraitLoadResult?.segmentationResult !is SegmentationResult.Success) {
            return
        }

        sourceRect.set(
            0f,
            0f,
            sourceBitmap?.width?.toFloat() ?: 1f,
            sourceBitmap?.height?.toFloat() ?: 1f
        )
        val maxSourceDimen = Math.max(sourceRect.width(), sourceRect.height())

        val segmentedRect =
            (portraitLoadResult?.segmentationResult as SegmentationResult.Success).segmentedRectF

        // Example: a 1080 viewRect at top 420 and a 400x800 segment at (100, 50) give scale
        // min(2.025, 1.0125) = 1.0125, translateX 236.25 and translateY 504.375.
        val newScale = min(viewRect.width() * 0.75f / segmentedRect.width(), viewRect.height() * 0.75f / segmentedRect.height())

        val translateX =
            viewRect.left + (viewRect.width() - segmentedRect.width() * newScale) / 2 - segmentedRect.left * newScale
        val translateY =
            viewRect.top + (viewRect.height() - segmentedRect.height() * newScale) / 2 - segmentedRect.top * newScale

        sourceMatrix.setScale(newScale, newScale)
        sourceMatrix.postTranslate(translateX, translateY)

        // Example: a 1200 source side in a 1080x1920 view gives viewScale 0.9 and offsets (0,
        // 420).
        val viewScale =
            Math.min(viewWidth / maxSourceDimen, viewHeight / maxSourceDimen)

        val outWidth = (viewWidth - maxSourceDimen * viewScale) / 2
        val outHeight = (viewHeight - maxSourceDimen * viewScale) / 2

        cropToViewMatrix.setScale(viewScale, viewScale)
        cropToViewMatrix.postTranslate(outWidth, outHeight)

        // the restored crop rect is applied only once
        if (!cropInitialized) {
            cropInitialized = true
            setCropRect(initialCropRect)
        }

        invalidate()
    }

    fun updateMaskMatrices() {
        // Needs both a loaded layer bitmap and a successful segmentation, because the fit uses the
        // segment's on-screen rect.
        loadedResult?.layerItem?.bitmap ?: return

        if (portraitLoadResult?.segmentationResult !is SegmentationResult.Success) {
            return
        }

        sourceMatrix.mapRect(
            mappedSourceRect,
            (portraitLoadResult?.segmentationResult as SegmentationResult.Success).segmentedRectF
        )

        bitmapRect.set(0f, 0f, loadedResult?.layerItem?.bitmap?.width?.toFloat() ?: 0f, loadedResult?.layerItem?.bitmap?.height?.toFloat() ?: 0f)

        // max scales the layer to cover the segment: a 405x810 mapped segment and a 500x500 bitmap
        // give 1.62, so the image is 810x810, shifted 202.5 left to stay centered.
        val resourceScale =
            Math.max(
                mappedSourceRect.width() / bitmapRect.width(),
                mappedSourceRect.height() / bitmapRect.height()
            )

        val translateX =
            mappedSourceRect.left + (mappedSourceRect.width() - bitmapRect.width() * resourceScale) / 2
        val translateY =
            mappedSourceRect.top + (mappedSourceRect.height() - bitmapRect.height() * resourceScale) / 2

        // a matrix restored from saved state is kept once
        if (openType == OpenType.FROM_USER) {
            imageMatrix.setScale(resourceScale, resourceScale)
            imageMatrix.postTranslate(translateX, translateY)
        }

        // Reset after one use, so only the first fit after a restore keeps the saved matrix.
        openType = OpenType.FROM_USER

        updateHalfRects()
        updateMaskPath()
        applyMaskGradient(portraitColor.innerColor)

        invalidate()
    }

    /**
     * Same rebuild order as onSizeChanged, because the source size feeds every later mapping.
     */
    fun setImageBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
        updateSourceMapping()
        updateCroppedRectBounds()
        updateMaskMatrices()
        invalidate()
    }

    /**
     * The shaders are rebuilt before the field changes; storing currentMaskColor on the item also
     * turns on the tint in drawing.
     */
    fun setMaskColor(portraitColor: PortraitColor) {
        applyMaskGradient(portraitColor.innerColor)
        applyBackgroundGradient(portraitColor.outerColor)
        this.portraitColor = portraitColor
        portraitLoadResult?.portraitItem?.currentMaskColor = this.portraitColor
        invalidate()
    }

    private var tempBitmap: Bitmap? = null
    private var tempCanvas: Canvas? = null

    private fun handleLoadResult(resource: Resource<PortraitBitmapResult>) {
        // Other statuses are ignored; the subscription already filters for success.
        when (resource.status) {
            Status.SUCCESS -> {
                loadedResult = resource.data

                updateSourceMapping()
                updateMaskMatrices() // update mask matrices when result arrives
            }
            else -> {
            }
        }
    }

    fun setPortraitLoadResult(
        portraitLoadResult: PortraitLoadResult?
    ) {
        this.portraitLoadResult = portraitLoadResult
        loadedResult = null

        // The item's own mask color takes precedence over the view's current one.
        if (this.portraitLoadResult?.portraitItem?.maskColor != null) {
            this.portraitLoadResult!!.portraitItem.currentMaskColor = this.portraitLoadResult!!.portraitItem.maskColor
            this.portraitLoadResult!!.portraitItem.maskColor?.let { setMaskColor(it) }
        } else {
            this.portraitLoadResult?.portraitItem?.currentMaskColor = this.portraitColor
            setMaskColor(this.portraitColor) // invalidates
        }

        // The previous load is disposed, so a slower earlier load cannot replace the new item's
        // layer.
        disposeSafely(loadDisposable)
        loadDisposable = portraitLoader.loadPortrait(
            portraitLoadResult
        )
            .filter { result -> result.isSuccess }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result -> handleLoadResult(result) } // invalidates

        invalidate()
    }

    /**
     * Resets croppedRect to the full square of the larger source side, e.g. 1200x800 gives (0, 0,
     * 1200, 1200); cropRect and cropMatrix are left unchanged.
     */
    fun updateCroppedRectBounds() {
        sourceRect.set(
            0f,
            0f,
            sourceBitmap?.width?.toFloat() ?: 1f,
            sourceBitmap?.height?.toFloat() ?: 1f
        )
        val maxSourceDimen = Math.max(sourceRect.width(), sourceRect.height())
        croppedRect.set(0f, 0f, maxSourceDimen, maxSourceDimen)
    }

    /**
     * Rendering happens on each subscription, on the subscriber's thread, and creates a new bitmap
     * every time.
     */
    fun getSourceBitmap(): Single<Resource<Bitmap>> {
        return Single.create { emitter -> emitCropBitmap(emitter) }
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return Single.create { emitter -> emitResult(emitter) }
    }

    private var openType = OpenType.FROM_USER
}
