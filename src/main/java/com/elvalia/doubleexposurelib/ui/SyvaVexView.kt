/*
 * Composites a double-exposure preview and renders it to bitmaps: a segmented bitmap, a
 * desaturated HDR bitmap drawn over it with SRC_IN inside an offscreen layer, and a mask bitmap
 * screened on top. imageMatrix fits the HDR image into the view, maskMatrix makes the mask cover
 * that area, inverseViewMatrix zooms to a crop, and transformMatrix holds the user's animated pan
 * and zoom in screen space. The HDR result must be set and the view measured before the crop and
 * matrix math has non-empty bounds, so onSizeChanged and setHdrResultCompleted both recompute
 * geometry in the same order. Mask bitmaps load on an io thread and are applied on the main
 * thread. Taps switch touch focus between mask and image, and other gestures go to the handlers
 * for the current focus.
 */
package com.elvalia.doubleexposurelib.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.compose.animation.core.j_2
import androidx.compose.ui.graphics.k0_2
import androidx.core.content.ContextCompat

import app.matrix.animateMatrixTo
import app.hdr.HdrMaskState
import app.mask2.MaskState
import app.result.Resource
import resources.R
import source.EmptyBitmapSource
import image.source.ImageSources
import doubleexposure.gesture.EffectDataHolder
import doubleexposure.gesture.TouchHolder

import com.elvalia.android_core.data.Status
import com.elvalia.doubleexposurelib.gesture.TouchFocusType

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.min

class SyvaVexView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Crop rect restored from the saved state. It is applied once,
     * when the first HDR result is set and the view has been measured.
     * */
    private val cropRectCache: RectF = RectF()

    /**
     * Keyed by TouchFocusType; onTouchEvent looks up the entry for the current focus and feeds
     * each event to its scale detector, gesture detector and event handler.
     */
    private val touchFocusHandlers = EffectDataHolder(this)
    /**
     * Loads mask bitmaps from assets or cache for setMaskLoadResult.
     */
    private val maskRepository = ImageSources(context)

    /** Current touch focus view */
    private var touchFocusType: TouchFocusType = TouchFocusType.MASK

    /** Inited when HDR is set */
    private val sourceRect = RectF()

    /** Maps source image coordinates to view coordinates */
    private val imageMatrix = Matrix()

    /**
     * Offscreen target of getSourceBitmap; updateImageMatrix clears sourceCanvas so the next call
     * allocates a bitmap at the new image size.
     */
    private var sourceBitmap: Bitmap? = null
    private var sourceCanvas: Canvas? = null

    /**
     * Used for the HDR bitmap inside the saved layer: SRC_IN keeps it only where the segmented
     * bitmap already put pixels, and init gives it a grayscale filter.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val imagePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Bounds of the segmented and hdr layers in view coordinates
     */
    private val layerBounds = RectF()
    /**
     * Set to (0, 0, w, h) in onSizeChanged; while it is still empty the fit scale in
     * updateImageMatrix is zero, so layerBounds and displayedCropRect collapse to empty rects.
     */
    private val viewBounds = RectF()
    /**
     * Mask bitmap bounds in its own pixels; onDraw strokes this rect through maskMatrix so the
     * outline follows the mask's placement.
     */
    private val maskRect = RectF()
    /**
     * Reused by maskMatrixValues, so each read overwrites the array a previous caller received.
     */
    private val maskValues = FloatArray(9)

    /**
     * Maps mask bitmap coordinates to view coordinates
     * */
    internal val maskMatrix = Matrix()

    /**
     * SCREEN blends the mask over the finished composite, so it can only lighten what lies
     * underneath.
     */
    private val maskBlendPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 5f
        color = ContextCompat.getColor(context, R.color.color_stroke)
        style = Paint.Style.STROKE
    }

    /**
     * Fits the current crop area into the view
     */
    internal val inverseViewMatrix = Matrix()

    /** Current crop area in view coordinates */
    private val displayedCropRect = RectF()

    /** Current cropped image rect in image coordinates */
    val croppedRect = RectF()

    /**
     * Drawn first in the layer; the HDR bitmap shows only where this bitmap has opaque pixels.
     */
    private var segmentedBitmap: Bitmap? = null
    /**
     * Its size defines sourceRect and so all image geometry; updateImageMatrix does nothing while
     * it is null.
     */
    var hdrBitmap: Bitmap? = null
    var hdrResult: MaskState.Success? = null
        private set

    /**
     * Counts the taps on the selected mask that switch the preview between the photo and its mask.
     */
    var layerFlags: Int = 0
    private var maskBitmap: Bitmap? = null

    private var maskLoadObserver: Disposable? = null

    /**
     * Makes the restored crop apply at most once per view instance.
     */
    private var cropInitialized: Boolean = false

    init {
        maskPaint.colorFilter = saturationFilter(depth = -100f)
    }

    /**
     * When the superclass returns no state, nothing is saved, so the crop is lost on recreation.
     */
    override fun onSaveInstanceState(): Parcelable? =
        super.onSaveInstanceState()?.let {
            DoubleExposureViewState(it).apply { cropRect = croppedRect }
        }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state is DoubleExposureViewState) {
            super.onRestoreInstanceState(state.superState)
            // Only cached here, because bounds are not known yet; applyCachedCrop applies it once
            // the HDR image and the view size both exist.
            cropRectCache.set(state.cropRect)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewBounds.left = 0f
        viewBounds.top = 0f
        viewBounds.right = w.toFloat()
        viewBounds.bottom = h.toFloat()
        // Order matters: updateImageMatrix needs viewBounds, applyCachedCrop needs the non-empty
        // displayedCropRect it produces, and updateMaskMatrix scales to the layerBounds it sets.
        // updateImageMatrix also resets the crop to the whole image.
        updateImageMatrix()
        applyCachedCrop()
        updateMaskMatrix()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only events the tap detector reports as handled stop here; all others fall through to
        // the handlers for the current focus type.
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        // A focus type without an entry, or an entry without scale or gesture detector, throws.
        val handler = (touchFocusHandlers.data as Map<TouchFocusType, TouchHolder>)[touchFocusType]
            ?: throw IllegalStateException("touchFocusType type is not supported")

        val scaleEvent = handler.scaleDetector?.onTouchEvent(event)
            ?: throw IllegalStateException("touchFocusType type is not supported")

        val moveEvent = touchFocusHandlers.data[touchFocusType]?.gestureDetector?.onTouchEvent(event)
            ?: throw IllegalStateException("touchFocusType type is not supported")

        var rotationEvent = false

        // rotationEvent becomes true only when the event handler exists and onTouch returns
        // normally; any exception, including the missing-handler one, leaves it false.
        try {
            touchFocusHandlers.data[touchFocusType]?.eventHandler?.onTouch(event)
                ?: throw IllegalStateException("touchFocusType type is not supported")
            rotationEvent = true
        } catch (ex: Exception) {
            // do nothing
        }

        return scaleEvent || moveEvent || rotationEvent
    }

    private val gestureDetector = GestureDetector(
        context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // onDraw draws the mask outline only under MASK focus, so each tap shows or hides
                // it.
                touchFocusType = when (touchFocusType) {
                    TouchFocusType.MASK -> TouchFocusType.IMAGE
                    TouchFocusType.IMAGE -> TouchFocusType.MASK
                }
                invalidate()
                return true
            }
        }
    )

    /**
     * Current transformation applied to the whole canvas
     * */
    internal val transformMatrix: Matrix = Matrix()
    internal val matrixValues: FloatArray = FloatArray(9)
    internal val pointBuffer: FloatArray = FloatArray(2)

    /**
     * Set of reusable matrices
     */
    internal val tempMatrix1 = Matrix()
    internal val tempMatrix2 = Matrix()
    /**
     * Reused by constrainTransform so each call avoids allocating rects and matrices.
     */
    private val transformedMaskRect = RectF()
    private val constraintMatrix = Matrix()
    private val transformedViewRect = RectF()

    internal val scratchMatrix = Matrix()

    /**
     * Animates the transformation back to a valid state: resets it when the
     * crop area is not enlarged, moves the edges to the view bounds when the
     * crop area covers the view, and recenters it otherwise.
     */
    fun constrainTransform() {
        // transformedViewRect is where the crop appears after the crop zoom alone;
        // transformedMaskRect is the same area with the user transform applied as well. The local
        // maskRect names the latter and shadows the field.
        inverseViewMatrix.mapRect(transformedViewRect, displayedCropRect)
        transformMatrix.mapRect(transformedMaskRect, transformedViewRect)
        val viewPort = transformedViewRect
        val maskRect = transformedMaskRect
        // Identity: the first branch animates the user transform back to none.
        constraintMatrix.reset()
        when {
            j_2.d(maskRect) <= j_2.d(viewPort) -> {
                transformMatrix.animateMatrixTo(constraintMatrix) { invalidate() }
            }

            // Branches are checked in order, so this one runs only when the first fails and the
            // transformed crop covers the whole view in both axes.
            maskRect.width() >= viewBounds.width() && maskRect.height() >= viewBounds.height() -> {
                val dx = when {
                    // Moves only the edge that opened a gap, e.g. view right 1000 and crop right
                    // 900 give dx = 100; as the crop is at least as wide as the view, the opposite
                    // edge stays outside.
                    maskRect.right < viewBounds.right -> viewBounds.right - maskRect.right
                    maskRect.left > viewBounds.left -> viewBounds.left - maskRect.left
                    else -> 0f
                }
                val dy = when {
                    maskRect.bottom < viewBounds.bottom -> viewBounds.bottom - maskRect.bottom
                    maskRect.top > viewBounds.top -> viewBounds.top - maskRect.top
                    else -> 0f
                }
                constraintMatrix.set(transformMatrix)
                constraintMatrix.postTranslate(dx, dy)
                transformMatrix.animateMatrixTo(constraintMatrix) { invalidate() }
            }

            j_2.d(maskRect) > j_2.d(viewPort) -> {
                constraintMatrix.set(transformMatrix)
                // Pure translation that keeps the current scale, e.g. viewport centre x 500 and
                // transformed centre x 620 give dx = -120.
                val dx = viewPort.centerX() - maskRect.centerX()
                val dy = viewPort.centerY() - maskRect.centerY()
                constraintMatrix.postTranslate(dx, dy)
                transformMatrix.animateMatrixTo(constraintMatrix) { invalidate() }
            }
        }
    }

    /**
     * Takes a crop in image pixels and builds inverseViewMatrix so that crop fills the view,
     * centred. A zero-size crop, such as the empty cache when nothing was restored, or a zero-size
     * displayed crop before an HDR image and size exist, leaves everything unchanged.
     */
    fun setCropRect(croppedRect: RectF) {
        if (croppedRect.width() == 0f) {
            return
        }
        if (croppedRect.height() == 0f) {
            return
        }

        if (displayedCropRect.width() == 0f) {
            return
        }

        if (displayedCropRect.height() == 0f) {
            return
        }

        // The old user transform was relative to the previous zoom, so it is dropped.
        transformMatrix.reset()
        this.croppedRect.set(croppedRect)
        // Example: view 1000x800, crop 500x200 at (100, 300) gives scale = min(2, 4) = 2, dx =
        // -200 + 0 = -200 and dy = -600 + 200 = -400, so the crop lands at (0, 200)-(1000, 600).
        val scale = min(
            viewBounds.width() / croppedRect.width(),
            viewBounds.height() / croppedRect.height()
        )
        val dx = -croppedRect.left * scale +
            (viewBounds.width() - croppedRect.width() * scale) / 2
        val dy = -croppedRect.top * scale +
            (viewBounds.height() - croppedRect.height() * scale) / 2
        // The inverse first takes fitted view coordinates back to image pixels; since layers are
        // drawn through imageMatrix, the two cancel and the scale and translate alone decide where
        // the crop shows.
        imageMatrix.invert(inverseViewMatrix)
        inverseViewMatrix.postScale(scale, scale)
        inverseViewMatrix.postTranslate(dx, dy)
        // Crop in fitted view coordinates; onDraw clips to it and getResult uses it as the source
        // area.
        displayedCropRect.set(croppedRect)
        imageMatrix.mapRect(displayedCropRect)
        invalidate()
    }

    /**
     * Fits the whole HDR image centred in the view and drops any crop zoom and cropped area.
     */
    fun updateImageMatrix() {
        // hdr image inited
        hdrBitmap ?: return
        sourceRect.set(0f, 0f, hdrBitmap!!.width.toFloat(), hdrBitmap!!.height.toFloat())
        croppedRect.set(sourceRect)
        sourceCanvas = null

        // Example: 4000x3000 image in a 1000x1000 view gives scale = min(0.25, 0.333) = 0.25, dx =
        // 0, dy = (1000 - 750) / 2 = 125, so layerBounds is (0, 125, 1000, 875).
        val scale = min(
            viewBounds.width() / sourceRect.width(),
            viewBounds.height() / sourceRect.height()
        )
        val dx = (viewBounds.width() - sourceRect.width() * scale) / 2
        val dy = (viewBounds.height() - sourceRect.height() * scale) / 2
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(dx, dy)
        imageMatrix.mapRect(layerBounds, sourceRect)
        displayedCropRect.set(layerBounds)
        inverseViewMatrix.reset()
        invalidate()
    }

    fun updateMaskMatrix() {
        val bitmap = maskBitmap ?: return
        maskRect.set(
            0f,
            0f,
            bitmap.width.toFloat(),
            bitmap.height.toFloat()
        )
        // max makes the mask cover layerBounds fully and possibly overflow, e.g. layer 1000x750
        // and mask 500x500 give scale 2 and a 1000x1000 mask. It is centred on the view, which is
        // also the layer's centre because imageMatrix centres the image.
        val scale = max(
            layerBounds.width() / maskRect.width(),
            layerBounds.height() / maskRect.height()
        )
        val dx: Float =
            (viewBounds.width() - maskRect.width() * scale) / 2
        val dy: Float = (viewBounds.height() - maskRect.height() * scale) / 2

        // Replaces any earlier mask placement; setMaskLoadResult restores a saved one afterwards.
        maskMatrix.setScale(scale, scale)
        maskMatrix.postTranslate(dx, dy)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // transformMatrix is concatenated first, so the user's pan and zoom act in screen space on
        // top of the crop zoom.
        canvas.concat(transformMatrix)
        canvas.concat(inverseViewMatrix)
        canvas.save()
        canvas.clipRect(displayedCropRect)
        drawLayers(canvas)
        // Restoring removes the clip so the mask outline may extend past the crop.
        canvas.restore()
        if (touchFocusType == TouchFocusType.MASK) {
            canvas.concat(maskMatrix)
            canvas.drawRect(maskRect, strokePaint)
        }
    }

    /**
     * Its nine values have the layout Matrix.setValues takes, the same form as setMaskLoadResult's
     * initialValues.
     */
    val maskMatrixValues: FloatArray
        get() {
            maskMatrix.getValues(maskValues)
            return maskValues
        }

    /**
     * The method emits a Single with a resource that contains the full size result bitmap,
     * or an error resource if the bitmap can not be created
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // getResult runs on the subscribing thread when subscribed, and a failure is emitted as a
        // success carrying an ERROR resource, never through onError.
        return Single.create { emitter ->
            val result = getResult()
            if (result != null) {
                emitter.onSuccess(Resource(Status.SUCCESS, result, null))
                return@create
            }
            val error = IllegalStateException("Can not get result bitmap")
            emitter.onSuccess(Resource<Bitmap>(Status.ERROR, null, error))
        }
    }

    /**
     * Renders the cropped composite at image resolution without the user transform, clip or mask
     * outline. Example: a 2000x1500 crop displayed as 1000x750 gives scale 2; the bitmap size is
     * truncated by toInt.
     */
    private fun getResult(): Bitmap? {
        if (croppedRect.width() == 0f || croppedRect.height() == 0f) return null
        if (displayedCropRect.width() == 0f || displayedCropRect.height() == 0f) return null
        val scale = min(
            croppedRect.width() / displayedCropRect.width(),
            croppedRect.height() / displayedCropRect.height()
        )
        val canvas = Canvas()
        val bitmap =
            Bitmap.createBitmap(
                croppedRect.width().toInt(),
                croppedRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
        canvas.setBitmap(bitmap)
        val matrix = Matrix()
        // A point maps to (p - left) * scale, so the displayed crop's corner becomes the bitmap
        // origin.
        matrix.preTranslate(-displayedCropRect.left, -displayedCropRect.top)
        matrix.postScale(scale, scale)
        canvas.concat(matrix)
        drawLayers(canvas)
        return bitmap
    }

    fun getSourceBitmap(): Bitmap? {
        // The canvas and bitmap are created at the first call with nonempty bounds after each image
        // or size change; later calls redraw into the same bitmap with the matrix set then.
        if (sourceCanvas == null &&
            !viewBounds.isEmpty &&
            !layerBounds.isEmpty &&
            !sourceRect.isEmpty
        ) {
            sourceCanvas = Canvas()
            sourceBitmap = Bitmap.createBitmap(
                sourceRect.width().toInt(),
                sourceRect.height().toInt(),
                Bitmap.Config.ARGB_8888
            )
            // Maps layer coordinates back to image pixels, e.g. a 4000-pixel-wide image shown 1000
            // wide gives scale 4; the full image is rendered, not the crop.
            val scale = min(
                sourceRect.width() / layerBounds.width(),
                sourceRect.height() / layerBounds.height()
            )
            sourceCanvas!!.setBitmap(sourceBitmap)
            val matrix = Matrix()
            matrix.preTranslate(-layerBounds.left, -layerBounds.top)
            matrix.postScale(scale, scale)
            sourceCanvas!!.concat(matrix)
        }
        // Without a canvas drawLayers returns at once, and the last created bitmap, or null, is
        // returned.
        drawLayers(sourceCanvas)
        return sourceBitmap
    }

    fun drawLayers(canvas: Canvas?) {
        canvas ?: return
        // White fills everything outside the image layer, including areas the mask does not cover.
        canvas.drawColor(Color.WHITE)
        // The separate layer keeps SRC_IN compositing against the segmented pixels only, not the
        // white background.
        val layerCount = canvas.saveLayer(layerBounds, imagePaint, Canvas.ALL_SAVE_FLAG)

        segmentedBitmap?.takeIf { !it.isRecycled }?.let { image ->
            canvas.drawBitmap(image, imageMatrix, imagePaint)
        }

        hdrBitmap?.takeIf { !it.isRecycled }?.let { background ->
            canvas.drawBitmap(background, imageMatrix, maskPaint)
        }

        canvas.restoreToCount(layerCount)

        // Drawn after the layer is merged, so the mask blends over the whole composite and may
        // reach beyond layerBounds.
        maskBitmap?.takeIf { !it.isRecycled }?.let { mask ->
            canvas.drawBitmap(mask, maskMatrix, maskBlendPaint)
        }
    }

    private fun saturationFilter(depth: Float): ColorFilter {
        val colorMatrix = ColorMatrix()
        // Depth is clamped to [-100, 100]; zero keeps the identity matrix.
        val clampedDepth = min(100f, max(-100f, depth))
        if (clampedDepth != 0f) {
            // a depth of -100 gives a grayscale matrix
            val boosted = if (clampedDepth > 0) 3f * clampedDepth else clampedDepth
            // For -100, v = 0 and s = 1, so every output channel equals .3086 R + .6094 G + .0820
            // B. Positive depth is tripled, so 50 gives v = 2.5 and s = -1.5.
            val v = 1 + boosted / 100f
            val s = 1 - v
            val r = .3086f * s
            val g = .6094f * s
            val b = .0820f * s
            colorMatrix.postConcat(ColorMatrix(floatArrayOf(
                r + v, g,     b,     0f, 0f,
                r,     g + v, b,     0f, 0f,
                r,     g,     b + v, 0f, 0f,
                0f,    0f,    0f,    1f, 0f
            )))
        }
        return ColorMatrixColorFilter(colorMatrix)
    }

    // ------------- Input methods ----------------

    fun setRawSegmentedBitmap(bitmap: Bitmap?) {
        // Both setters replace the same field and need no matrix update, since this bitmap is
        // drawn through the HDR-derived imageMatrix.
        segmentedBitmap = bitmap
        invalidate()
    }

    fun setEditedSegmentedBitmap(bitmap: Bitmap?) {
        segmentedBitmap = bitmap
        invalidate()
    }

    fun setHdrResultCompleted(displayableItem: MaskState.Success?) {
        // A null item clears the HDR bitmap, but updateImageMatrix then returns early and the
        // previous geometry stays.
        hdrResult = displayableItem
        hdrBitmap = displayableItem?.sourceBitmap
        updateImageMatrix()
        updateMaskMatrix()
        // The restored crop is applied only once, at the first HDR result with a measured view.
        // setCropRect returns early if that crop is empty, which it is when no state was restored.
        applyCachedCrop()
        invalidate()
    }

    /**
     * Called from both onSizeChanged and setHdrResultCompleted; whichever runs when both size and
     * HDR image exist applies the crop.
     */
    private fun applyCachedCrop() {
        if (cropInitialized || displayedCropRect.isEmpty) return
        // Set before setCropRect, so even an empty cache uses up the single attempt.
        cropInitialized = true
        setCropRect(cropRectCache)
    }

    /**
     * Loads the mask for the given state and assigns its bitmap to the mask layer.
     * A null state throws an exception.
     * [initialValues] are applied to the mask matrix once the mask is loaded.
     */
    fun setMaskLoadResult(state: HdrMaskState?, initialValues: FloatArray?) {
        k0_2.g(maskLoadObserver)
        // Assets, cache, or an immediate successful resource for the empty state.
        val source = when (state) {
            is HdrMaskState.HdrOnlyState -> maskRepository.fromAssets(state)
            is HdrMaskState.HdrFileBoxState -> maskRepository.fromCache(state)
            is HdrMaskState.EmptyMaskState -> {
                val empty = EmptyBitmapSource(null)
                Observable.just(Resource(Status.SUCCESS, empty, null))
            }
            null -> throw IllegalArgumentException("Can not handle this background result.")
        }

        maskLoadObserver = source
            .map { resource ->
                val bitmap = resource.data?.bitmap
                when {
                    bitmap != null -> BitmapState.Created(bitmap)
                    resource.status == Status.SUCCESS -> BitmapState.Empty
                    else -> BitmapState.Pending
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { bitmapState ->
                when (bitmapState) {
                    is BitmapState.Created -> {
                        maskBitmap = bitmapState.bitmap
                        // The new mask is first fitted to the layer, then initialValues, when
                        // given, overwrite that placement.
                        updateMaskMatrix()
                        if (initialValues != null) {
                            maskMatrix.setValues(initialValues)
                        }
                    }
                    BitmapState.Empty -> maskBitmap = null
                    BitmapState.Pending -> Unit
                }
                invalidate()
            }
        // Redraws at once with the current mask while the load is still running.
        invalidate()
    }
}
