/*
 * Renders the drip edit as layers: the photo or a picked background, then a drip (a loaded drip
 * image with its shadow, or the cut-out painted in dripColor), then the person cut out by the
 * segmentation mask. The host feeds it in steps (segmentation result, drip load, background load,
 * edited mask), and each setter rebuilds its bitmaps or matrices and redraws. bitmapMatrix fits
 * the photo into the view; touches are mapped back through its inverse, so gestures and dripMatrix
 * work in photo pixels. Saved matrices wait in restoredState until a segmentation result and a
 * drip reset apply them.
 */
package com.elvalia.imagedriplib

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import app.ext.setCovering
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.drip.DripTouchHandler
import app.result.Resource
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.background.backgroundloader.BackgroundResult
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import io.reactivex.Single
import kotlin.math.min

/**
 * The drip editor's picture: the photo (or the picked background), the drip of the picked style
 * and the cut-out person on top. Everything is drawn in the photo's pixels ([drawContent]); the view shows it fitted and
 * centred, and the result bitmap is the same drawing at the photo's size.
 */
class DripOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var segmentationResult: SegmentationResult.Success? = null
        private set

    /** The cut-out person, the photo's size; replaced by an edited mask. */
    private var cutOutBitmap: Bitmap? = null

    /** The drip of a backend style (its drip file); null for a mask drip. */
    var maskBitmap: Bitmap? = null

    /** The shadow of a backend style (its shadow file). */
    var shadowBitmap: Bitmap? = null

    var dripLoadResult: DripLoadResult? = null
        private set

    var backgroundLoadResult: BackgroundResult? = null
        private set

    /** The picked background's image, drawn in place of the photo; null for the photo itself. */
    private var backgroundBitmap: Bitmap? = null

    /** The colour a mask drip is painted in. */
    var dripColor: Int = Color.BLACK
        set(value) {
            field = value
            // SRC_IN swaps every pixel's colour for value but keeps its alpha, so the mask drip
            // becomes the person's silhouette in one colour.
            dripPaint.colorFilter = PorterDuffColorFilter(value, PorterDuff.Mode.SRC_IN)
            invalidate()
        }

    /**
     * bitmapRect is the photo's bounds from (0,0), or empty without a photo; viewRect is the
     * view's bounds, set in onSizeChanged.
     */
    val bitmapRect = RectF()
    val viewRect = RectF()

    /** Photo pixels to view pixels. */
    val bitmapMatrix = Matrix()

    /** Places the cut-out over the photo. */
    private val imageMatrix = Matrix()

    /** Places the drip over the photo. */
    private val dripMatrix = Matrix()

    /** What a finger moves and pinches: the drip, in the photo's pixels. */
    val contentMatrix: Matrix get() = dripMatrix
    val tempMatrix = Matrix()
    val pointBuffer = FloatArray(2)
    val scratchValues = FloatArray(9)
    private val inverseBitmapMatrix = Matrix()
    private val touchHandler = DripTouchHandler(context, this)

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private val dripPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Drawn over a mask, it keeps source pixels only where the mask already has alpha; cutOut
     * relies on it.
     */
    private val srcInPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    /**
     * Set by onRestoreInstanceState and read once: the next segmentation result takes its
     * imageMatrix, and the next resetDripMatrix that finds a segmented rect takes its dripMatrix
     * and clears it.
     */
    private var restoredState: DripOverlayViewState? = null

    fun getSourceBitmap(): Bitmap? = segmentationResult?.sourceBitmap

    /** The segmentation's mask (the person opaque) cuts the person out of the photo. */
    fun setCompletedSegmentationResult(result: SegmentationResult.Success?) {
        segmentationResult = result
        val source = result?.sourceBitmap
        if (source != null) {
            bitmapRect.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
        } else {
            bitmapRect.setEmpty()
        }
        // The fit must be rebuilt after bitmapRect changes, and the drip reset must come after the
        // cut-out and imageMatrix, since a mask drip copies imageMatrix.
        updateBitmapMatrix()
        cutOutBitmap = cutOut(source, result?.segmentedBitmap)
        imageMatrix.reset()
        restoredState?.let { imageMatrix.set(it.imageMatrix) }
        resetDripMatrix()
        invalidate()
    }

    /**
     * A finished load of the picked drip: a backend style brings its drip and shadow files (in
     * request order), a bundled style is drawn from the cut-out itself.
     */
    fun setDripLoadResult(result: DripLoadResult?) {
        dripLoadResult = result
        maskBitmap = null
        shadowBitmap = null
        // Any other result leaves both bitmaps null, so a complete result then draws the cut-out
        // drip in dripColor; a file BitmapFactory cannot decode also gives null.
        if (result is DripLoadResult.CombinedDripResult && result.isComplete()) {
            val files = (result.getFileBoxResponse() as? FileBoxMultiResponse.Success)?.data.orEmpty()
            maskBitmap = files.getOrNull(0)?.let { BitmapFactory.decodeFile(it.record.originalFilePath) }
            shadowBitmap = files.getOrNull(1)?.let { BitmapFactory.decodeFile(it.record.originalFilePath) }
        }
        resetDripMatrix()
        invalidate()
    }

    /**
     * A finished load of the picked background: a bundled one is read from the assets, a backend
     * one from its downloaded file; the empty one gives the photo back.
     */
    fun setBackgroundLoadResult(result: BackgroundResult?) {
        backgroundLoadResult = result
        // Any other result, null included, shows the photo, as does an empty or null
        // backgroundUrl.
        backgroundBitmap = when (result) {
            is BackgroundResult.SegmentedBackground -> result.backgroundItem.backgroundUrl
                ?.takeIf { it.isNotEmpty() }
                ?.let { path -> context.assets.open(path).use { BitmapFactory.decodeStream(it) } }
            is BackgroundResult.DownloadedBackground ->
                (result.fileBoxMultiResponse as? FileBoxMultiResponse.Success)?.data?.firstOrNull()
                    ?.let { BitmapFactory.decodeFile(it.record.originalFilePath) }
            else -> null
        }
        invalidate()
    }

    /** The mask from the mask editor: the person is cut out of the photo again along it. */
    fun setEditedMaskBitmap(editedMask: Bitmap?) {
        // Without a segmentation or a mask nothing changes; dripMatrix is left alone, so a moved
        // drip stays where it is.
        val source = segmentationResult?.sourceBitmap ?: return
        if (editedMask == null) return
        cutOutBitmap = cutOut(source, editedMask)
        imageMatrix.reset()
        invalidate()
    }

    /** The photo's pixels where the mask (stretched over the photo) is opaque. */
    private fun cutOut(source: Bitmap?, mask: Bitmap?): Bitmap? {
        if (source == null || mask == null) return null
        val cutOut = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cutOut)
        canvas.drawBitmap(
            mask,
            Matrix().apply {
                // For example, a 256×512 mask over a 1024×2048 photo is scaled by 4 on both axes
                // before the photo is drawn through it.
                setRectToRect(
                    RectF(0f, 0f, mask.width.toFloat(), mask.height.toFloat()),
                    RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()),
                    Matrix.ScaleToFit.FILL
                )
            },
            bitmapPaint
        )
        // The photo's pixels are kept only where the stretched mask has alpha, taking that alpha;
        // everywhere else stays transparent.
        canvas.drawBitmap(source, 0f, 0f, srcInPaint)
        return cutOut
    }

    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        // The work runs on subscription; a missing or recycled photo arrives as an error Resource
        // through onSuccess, so subscribers must check the Resource rather than wait for onError
        // in that case.
        return Single.create { emitter ->
            val source = segmentationResult?.sourceBitmap
            if (source == null || source.isRecycled) {
                emitter.onSuccess(Resource.error(null, IllegalStateException("Can not get result bitmap")))
                return@create
            }
            // Drawn without bitmapMatrix, so the result has the photo's size and pixels rather
            // than the view's.
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            drawContent(Canvas(result))
            emitter.onSuccess(Resource.success(result))
        }
    }

    private fun resetDripMatrix() {
        dripMatrix.reset()
        // Without a segmented rect the matrix stays at identity and any restored state is kept for
        // a later call.
        val cutOutRect = segmentationResult?.segmentedBitmapRect ?: return
        val drip = maskBitmap
        if (drip != null && !cutOutRect.isEmpty) {
            // A backend drip spans the person's width and hangs from the person's top.
            val scale = cutOutRect.width() / drip.width
            // For example, a person 400 pixels wide and a drip 800 pixels wide give a scale of
            // 0.5, then the drip's top-left corner is moved to the rect's top-left.
            dripMatrix.setScale(scale, scale)
            dripMatrix.postTranslate(cutOutRect.left, cutOutRect.top)
        } else if (!cutOutRect.isEmpty) {
            // A mask drip is the person's outline run down: a quarter longer below the top.
            dripMatrix.set(imageMatrix)
            // With the top at 300, a cut-out pixel at y 500 lands at 300 + 200 × 1.25 = 550, while
            // the top row stays put.
            dripMatrix.postScale(1f, 1.25f, 0f, cutOutRect.top)
        }
        // A restored drip matrix overrides the computed one, so the user's placement survives
        // recreation.
        restoredState?.let {
            dripMatrix.set(it.dripMatrix)
            restoredState = null
        }
    }

    private fun updateBitmapMatrix() {
        bitmapMatrix.reset()
        if (bitmapRect.isEmpty || viewRect.isEmpty) return
        // Fit-centre: a 1000×2000 photo in a 500×500 view gives scale min(0.5, 0.25) = 0.25, a
        // 250×500 image, shifted 125 across and 0 down.
        val scale = min(viewRect.width() / bitmapRect.width(), viewRect.height() / bitmapRect.height())
        bitmapMatrix.setScale(scale, scale)
        bitmapMatrix.postTranslate(
            (viewRect.width() - bitmapRect.width() * scale) / 2f + viewRect.left,
            (viewRect.height() - bitmapRect.height() * scale) / 2f + viewRect.top
        )
    }

    /** Photo or background, drip (shadow first), cut-out, in the photo's pixels. */
    private fun drawContent(canvas: Canvas) {
        val source = segmentationResult?.sourceBitmap ?: return
        val background = backgroundBitmap
        if (background != null) {
            // The background covers the photo, centred, its sides kept in proportion.
            val backgroundMatrix = Matrix().apply { setCovering(background.width, background.height, bitmapRect) }
            canvas.drawBitmap(background, backgroundMatrix, bitmapPaint)
        } else {
            canvas.drawBitmap(source, 0f, 0f, bitmapPaint)
        }
        val result = dripLoadResult
        // The drip is drawn only once its load is complete, so a pending load shows just the photo
        // and the cut-out.
        if (result != null && result.isComplete()) {
            val drip = maskBitmap
            if (drip != null) {
                shadowBitmap?.let { canvas.drawBitmap(it, dripMatrix, bitmapPaint) }
                canvas.drawBitmap(drip, dripMatrix, bitmapPaint)
            } else {
                cutOutBitmap?.let { canvas.drawBitmap(it, dripMatrix, dripPaint) }
            }
        }
        // The cut-out comes last so the person stays in front of the drip.
        cutOutBitmap?.let { canvas.drawBitmap(it, imageMatrix, bitmapPaint) }
    }

    /**
     * Stretches the drip down from the person's top by [delta] photo pixels; a delta of 0 only
     * redraws after the drip matrix changed.
     */
    fun applyZoom(delta: Float) {
        val top = segmentationResult?.segmentedBitmapRect?.top
        if (delta != 0f && top != null && !bitmapRect.isEmpty) {
            // Scales y only, about the person's top: with a 2000-pixel-high photo, a delta of 200
            // gives a factor of 1.1.
            dripMatrix.postScale(1f, 1f + delta / bitmapRect.height(), 0f, top)
        }
        invalidate()
    }

    /** The fingers' moves, in the photo's pixels, go to the drip's gesture detectors. */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The inverse is recomputed on each event because bitmapMatrix changes with size and
        // photo; a copy is transformed so the original event keeps view coordinates, and the copy
        // is recycled.
        bitmapMatrix.invert(inverseBitmapMatrix)
        val photoEvent = MotionEvent.obtain(event).apply { transform(inverseBitmapMatrix) }
        touchHandler.multiTouchDetector.onTouchEvent(photoEvent)
        touchHandler.scaleGestureDetector.onTouchEvent(photoEvent)
        touchHandler.gestureDetector.onTouchEvent(photoEvent)
        photoEvent.recycle()
        return true
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        // A new size refits the photo; the drip and cut-out matrices are in photo pixels and need
        // no change.
        updateBitmapMatrix()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.save()
        // bitmapMatrix maps drawContent's photo pixels into the view; save and restore keep it out
        // of any drawing that follows.
        canvas.concat(bitmapMatrix)
        drawContent(canvas)
        canvas.restore()
    }

    override fun onSaveInstanceState(): Parcelable {
        // Only the two matrices are saved; the host must set the bitmaps and load results again.
        return DripOverlayViewState(super.onSaveInstanceState()).also {
            it.imageMatrix.set(imageMatrix)
            it.dripMatrix.set(dripMatrix)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is DripOverlayViewState) {
            super.onRestoreInstanceState(state.superState)
            // Held rather than applied, since the photo and drip may not be set yet.
            restoredState = state
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
