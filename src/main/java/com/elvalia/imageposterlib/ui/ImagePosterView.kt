/*
 * Draws a 4:5 poster inside a centred viewport, scaled to the view's size. A segmentation result
 * sets the source bounds, the segmented bitmap and its border outline. A loaded item sets the
 * stroke, the filtered background and, asynchronously, the blend layers. drawLayers composites
 * everything both on screen and into a fixed 1200x1500 export bitmap. imageMatrix places the
 * segmented content, canvasMatrix places the item layers, and imageMatrix survives state save and
 * restore.
 */
package com.elvalia.imageposterlib.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.graphics.k0_2
import com.elvalia.android_core.data.Status
import com.elvalia.imagefxlib.CommonUtils
import com.elvalia.doubleexposurelib.gesture.TouchFocusType
import app.poster.PosterGestureHandler
import com.elvalia.opencvlib.OpenCVLib
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.observable.ObservableCreate
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers
import com.elvalia.imageposterlib.itemloader.ItemLoadResult
import layer.LayerLoader
import poster.bitmap.BitmapLoadResult as LayerState
import layer.LayeredItemOnSubscribe
import com.elvalia.imageposterlib.segmentation.SegmentationResult
import app.result.Resource

class ImagePosterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {

        const val UNSET = 0

        /**
         * Emits bitmap from [ImagePosterView] to [emitter] bitmap result
         * @param emitter bitmap result emitter
         */
        fun ImagePosterView.emitResultBitmap(emitter: SingleEmitter<Resource<Bitmap>>) {
            // Reports a missing bitmap as a Resource with ERROR status through onSuccess, so
            // subscribers never get onError from this path.
            val bitmap = result

            if (bitmap != null) {
                emitter.onSuccess(Resource(Status.SUCCESS, bitmap, null))
            } else {
                emitter.onSuccess(Resource(Status.ERROR, null, IllegalStateException("Can not get result bitmap")))
            }
        }
    }

    private enum class OpenType {
        FROM_USER, FROM_STATE
    }

    private var hasPendingUpdate = false
    private var loadObserver: Disposable? = null
    private var layerState: LayerState? = null
    private var segmentedBitmap: Bitmap? = null
    private var backgroundBitmap: Bitmap? = null

    private var borderPath: Path? = null
    private var hasStroke = false
    private var hardwareAccelerated = false

    /**
     * FROM_STATE makes the next updateTransform keep the matrix restored from saved state instead
     * of replacing it.
     */
    private var openType: OpenType = OpenType.FROM_USER

    /**
     * Gesture handlers of this view, keyed by [TouchFocusType]
     */
    private val touchHandlers = hashMapOf(TouchFocusType.IMAGE to PosterGestureHandler(context, this))

    private val itemLoader = LayerLoader(context)

    private val touchFocusType: TouchFocusType = TouchFocusType.IMAGE

    /**
     * Maps segmented-bitmap coordinates to view coordinates, for the segmented bitmap, the
     * background cut-out and the border path.
     */
    internal val imageMatrix = Matrix()

    /**
     * SRC_IN keeps the background bitmap only where the segmented bitmap already has alpha in the
     * same layer.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val mappedRect = RectF()
    private val viewRect = RectF()
    internal val sourceRect = RectF()

    private val transformMatrix = Matrix()

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        strokeWidth = 20f
    }

    private val blendPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Maps the 1200x1500 poster space onto viewRect for the item's blend layers.
     */
    private val canvasMatrix = Matrix()
    internal val pointBuffer = FloatArray(2)

    /**
     * Gets result bitmap from current state of the [ImagePosterView]
     * @return result bitmap
     */
    private val result: Bitmap?
        get() {
            // With no measured viewport there is no output. Otherwise the viewport is mapped onto
            // a new 1200x1500 bitmap and the same drawLayers pass as onDraw paints into it. The
            // 1200x1500 size is also 4:5, the viewport's ratio.
            return if (viewRect.width() == 0f || viewRect.height() == 0f) {
                null
            } else {
                val resWidth = 1200
                val resHeight = 1500

                val scale = CommonUtils.fitScale(
                    viewRect,
                    resHeight.toFloat(),
                    resWidth / viewRect.width()
                )

                val canvas = Canvas()
                val bitmap = Bitmap.createBitmap(
                    resWidth,
                    resHeight,
                    Bitmap.Config.ARGB_8888
                )
                canvas.setBitmap(bitmap)

                val resultMatrix = Matrix()
                // Moves the viewport's top-left corner to the origin, then scales. For a viewport
                // of (0,285,1080,1635), a point at (0,285) lands at (0,0).
                resultMatrix.preTranslate(-viewRect.left, -viewRect.top)
                resultMatrix.postScale(scale, scale)

                canvas.concat(resultMatrix)
                drawLayers(canvas)

                bitmap
            }
        }

    private fun drawLayers(canvas: Canvas) {
        val layers = layerState ?: return
        val background = layers.foregroundBitmapLoadResultList
        // Each non-normal foreground layer gets its own offscreen layer up front. The final loop
        // restores one per such layer, so each blend composites over everything drawn before it.
        val sticks = background.filter {
            !it.blendMode.isNormal()
        }

        // one layer per non-normal overlay, each restored after that overlay is drawn
        repeat(sticks.size) {
            canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)
        }

        val canvasMatrix = canvasMatrix
        val imageMatrix = imageMatrix
        val blendPaint = blendPaint

        layers.backgroundBitmapLoadResult?.let {
            blendPaint.xfermode = it.blendMode.porterDuff

            // A normal background layer draws straight to the canvas. A non-normal one is blended
            // over the background bitmap inside its own saved layer.
            if (it.blendMode.isNormal()) {
                if (it.bitmap != null && !it.bitmap!!.isRecycled) {
                    canvas.drawBitmap(it.bitmap!!, canvasMatrix, blendPaint)
                }
            } else {
                canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)
                if (backgroundBitmap?.isRecycled != true) {
                    backgroundBitmap?.let {
                        canvas.drawBitmap(it, imageMatrix, layerPaint)
                    }
                }

                if (it.bitmap != null && !it.bitmap!!.isRecycled) {
                    canvas.drawBitmap(it.bitmap!!, canvasMatrix, blendPaint)
                }

                canvas.restore()
            }
        }

        // The segmented bitmap and the SRC_IN background share one layer, so the background shows
        // only through the segmented shape.
        val layerId = canvas.saveLayer(viewRect, layerPaint, Canvas.ALL_SAVE_FLAG)

        segmentedBitmap?.run {
            if (!isRecycled) {
                canvas.drawBitmap(this, imageMatrix, layerPaint)
            }
        }

        backgroundBitmap?.run {
            if (!isRecycled) {
                canvas.drawBitmap(this, imageMatrix, bitmapPaint)
            }
        }

        canvas.restoreToCount(layerId)

        // The border path is in bitmap coordinates, so imageMatrix is applied only around the
        // stroke and then undone.
        if (hasStroke) {
            canvas.save()

            canvas.concat(imageMatrix)
            borderPath?.let { canvas.drawPath(it, strokePaint) }

            canvas.restore()
        }

        for (layer in background) {
            val bitmap = layer.bitmap
            val blendMode = layer.blendMode

            if (bitmap != null && !bitmap.isRecycled) {
                blendPaint.xfermode = blendMode.porterDuff
                canvas.drawBitmap(bitmap, canvasMatrix, blendPaint)
            }

            // Restores one of the layers saved before the background was drawn, matching the count
            // taken from sticks.
            if (!blendMode.isNormal()) {
                canvas.restore()
            }
        }
    }

    private fun updateTransform() {
        // Needs both rectangles non-empty. It is called from onSizeChanged and
        // setCompletedSegmentationResult, so whichever arrives last computes the fit.
        if (sourceRect.isEmpty || viewRect.isEmpty) return

        val xScale = viewRect.width() / sourceRect.width()
        val scale = CommonUtils.fitScale(sourceRect, viewRect.height(), xScale)

        // Scales the source, aligns its left/top with the viewport and centres it horizontally.
        // The vertical offset adds the whole leftover height.
        val dx = (viewRect.left - sourceRect.left * scale) +
                (viewRect.width() - sourceRect.width() * scale) / 2
        val dy = (viewRect.top - sourceRect.top * scale) +
                (viewRect.height() - sourceRect.height() * scale)

        transformMatrix.setScale(scale, scale)
        transformMatrix.postTranslate(dx, dy)

        // After a restore, the restored matrix is kept once, and later calls override it again.
        if (openType == OpenType.FROM_USER) {
            imageMatrix.set(transformMatrix)
        }
        openType = OpenType.FROM_USER

        transformMatrix.mapRect(mappedRect, sourceRect)
        invalidate()
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // The bitmap is rendered when the Single is subscribed, on the subscribing thread, and it
        // reads the view's current state.
        return SingleCreate { emitResultBitmap(it) }
    }

    /* --------- view lifecycle --------- */

    override fun onDraw(canvas: Canvas) {
        hardwareAccelerated = canvas.isHardwareAccelerated
        // Nothing is drawn outside the 4:5 viewport.
        canvas.clipRect(viewRect)

        drawLayers(canvas)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is ImagePosterViewState) {
            super.onRestoreInstanceState(state.superState)

            // Makes the next updateTransform keep the restored matrix.
            openType = OpenType.FROM_STATE
            imageMatrix.set(state.matrix)

            return
        }

        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val state = ImagePosterViewState(super.onSaveInstanceState() ?: return null)
        // This assigns the live imageMatrix, so the parcel receives its values at the time it is
        // written.
        state.matrix = imageMatrix

        return state
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        val fWidth = width.toFloat()
        val fHeight = height.toFloat()

        // calculate viewport for the view
        val viewportHeight = fWidth / 0.8f
        // Keeps a 4:5 viewport. At 1080x1920 the height is 1350, padded 285 top and bottom. At
        // 1080x1200, 1350 does not fit, so the width is 960, padded 60 on each side.
        viewRect.run {
            if (viewportHeight <= fHeight) {
                val padding = (fHeight - viewportHeight) / 2
                set(0f, padding, fWidth, fHeight - padding)
            } else {
                val viewportWidth = fHeight * 0.8f
                val padding = (fWidth - viewportWidth) / 2
                set(padding, 0f, fWidth - padding, fHeight)
            }
        }

        updateTransform()

        // Fits the poster space into the viewport and centres it. At width 1080, xScale is
        // 1080/1200 = 0.9.
        val src = RectF(0f, 0f, 1200f, 1500f)
        val xScale = viewRect.width() / src.width()
        val scale = CommonUtils.fitScale(src, viewRect.height(), xScale)
        val dx =
            (viewRect.left) + (viewRect.width() - src.width() * scale) / 2
        val dy = (viewRect.top) + (viewRect.height() - src.height() * scale) / 2

        canvasMatrix.setScale(scale, scale)
        canvasMatrix.postTranslate(dx, dy)

        invalidate()
    }

    /* --------- touch handling --------- */

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return false

        // Every event reaches the scale, gesture and rotate detectors. Only IMAGE has a handler,
        // so any other focus type throws.
        val scaleDetected = (touchHandlers[touchFocusType]?.scaleDetector
            ?: throw IllegalStateException("touchFocusType type is not supported")).onTouchEvent(event)

        val moveDetected = (touchHandlers[touchFocusType]?.gestureDetector
            ?: throw IllegalStateException("touchFocusType type is not supported")).onTouchEvent(event)

        // Counts as handled whenever the rotate detector returns without throwing. An exception
        // reports false instead of propagating.
        val rotateDetected = try {
            (touchHandlers[touchFocusType]?.rotateDetector
                ?: throw IllegalStateException("touchFocusType type is not supported")).onTouchEvent(event)
            true
        } catch (e: Exception) {
            false
        }

        return scaleDetected || moveDetected || rotateDetected
    }

    /* --------- public --------- */

    /**
     * Sets the source bounds and the segmented bitmap of a completed segmentation
     * @param readyState completed segmentation result
     */
    fun setCompletedSegmentationResult(readyState: SegmentationResult.Success?) {
        if (readyState == null) return

        // Sets the bounds before the bitmap so the transform is computed for the new content.
        sourceRect.set(readyState.segmentedRect)
        updateTransform()

        setEditedSegmentedBitmap(readyState.segmentedBitmap)
    }

    /**
     * Set overlay/edited bitmap that contains segmented content
     * @param bitmap segmented result bitmap
     */
    fun setEditedSegmentedBitmap(bitmap: Bitmap?) {
        segmentedBitmap = bitmap

        // The border comes back as a flat array of x,y pairs. Four values become a moveTo, one
        // lineTo and a close. A null bitmap or result leaves an empty path.
        borderPath = Path().apply {
            val scaled = if (bitmap != null) {
                OpenCVLib.getSegmentationBorder(bitmap)
            } else {
                null
            } ?: return@apply

            if (scaled.size > 2) {
                moveTo(scaled[0].toFloat(), scaled[1].toFloat())

                for (i in 2 until scaled.size step 2) {
                    lineTo(scaled[i].toFloat(), scaled[i + 1].toFloat())
                }

                close()
            }
        }

        invalidate()
    }

    /**
     * Applies the stroke color and background bitmap of [loadResult] and loads its layers
     * @param loadResult loaded poster item
     */
    fun setItemLoadResult(loadResult: ItemLoadResult?) {
        val strokeColor = loadResult?.item?.data?.strokeColor
        // hasStroke follows whether the item defines a stroke colour. Color.parseColor throws on a
        // string it cannot parse.
        strokePaint.color = if (strokeColor == null) {
            hasStroke = false
            Color.WHITE
        } else {
            hasStroke = true
            Color.parseColor(strokeColor)
        }

        val gpuImageLoadResult = loadResult?.gpuImageLoadResult

        // Any other GPU result keeps the previously set background bitmap.
        if (gpuImageLoadResult is GpuImageLoadResult.Success) {
            backgroundBitmap = gpuImageLoadResult.filterAppliedBitmap
        }

        k0_2.g(loadObserver)

        // A null load result throws here, after the stroke has already been updated.
        val source: Observable<Resource<LayerState>> = when (loadResult) {
            is ItemLoadResult.RemoteItemResult, is ItemLoadResult.AssetItemResult -> ObservableCreate(
                LayeredItemOnSubscribe(loadResult, itemLoader.layeredLoader)
            )
            null -> throw IllegalArgumentException("Can not handle this background result. $loadResult")
        }

        // Loading emissions are dropped. Work subscribes on the io scheduler and results are
        // delivered on the main thread.
        loadObserver = source.filter { !it.isLoading }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->

                if (resource.status == Status.SUCCESS) {
                    // A failed load keeps the previous layers but still triggers a relayout and
                    // redraw.
                    layerState = resource.data
                }

                requestLayout()
                invalidate()
            }
    }
}
