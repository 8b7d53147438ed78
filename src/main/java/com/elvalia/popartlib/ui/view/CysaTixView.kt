/*
 * Renders a segmented photo as a pop-art grid. setSegmentationMask stores the MaskResult, and
 * updateMatrix fits its source bitmap into the view. setCount then splits that fitted area into
 * rowCount × rowCount tiles, each with its own position matrix and alternating horizontal
 * mirroring; it must run after updateMatrix, because the tiles are derived from baseMatrix,
 * sourceRect and contentRect. onDraw paints each tile's background color, then, inside an
 * offscreen layer, the tile image as composited for filterType and cut to the edited mask.
 * getResult repeats the compositing at source resolution for export, resultBitmapObservable wraps
 * it in a Single, and constrainContent animates the user transform in baseTransformMatrix back
 * into range.
 */
package com.elvalia.popartlib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.compose.runtime.collection.f_2

import app.matrix.animateMatrixTo
import com.elvalia.android_core.data.Status
import com.elvalia.imagefxlib.CommonUtils.fitScale
import com.elvalia.popartlib.R
import com.elvalia.popartlib.gesture.TouchFocusType
import com.elvalia.popartlib.zalvevex.FilterType
import com.elvalia.popartlib.model.FilterDataModel
import gesture.TouchHandlers
import gesture.EmitNextAction
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate
import app.hdr.mask.MaskResult
import popart.PopArtBitmapItem
import app.result.Resource

/**
 * The paints are shared by onDraw and getResult; their color or color filter is overwritten per
 * tile just before each use.
 */
class CysaTixView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_VALUE
) : View(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Passed as defStyleAttr when none is given; 0 means no default style attribute is
         * applied.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * Null until setSegmentationMask, so every bitmap draw is skipped until then, and getResult
     * returns null because sourceRect stays empty.
     */
    private var segmentationResult: MaskResult.Success? = null

    /**
     * The mask the tiles are cut to. It starts as the segmentation result bitmap and can be
     * replaced or cleared with setEditedMaskBitmap; a recycled bitmap is skipped at every draw.
     */
    private var editedMaskBitmap: Bitmap? = null

    var filterIndex: Int = 0

    /**
     * Its bgColors, overlayColors and colorMatrixColorFilter are indexed by tile index modulo
     * their size; while it is null, neither onDraw nor getResult draws any tiles.
     */
    var filter: FilterDataModel? = null
        private set

    /**
     * Only a DEFAULT entry is registered, bound to this view, and onTouchEvent depends on it being
     * present.
     */
    private val touchHandlers = TouchHandlers().apply {
        dependency = hashMapOf(TouchFocusType.DEFAULT to EmitNextAction(context, this@CysaTixView))
    }

    /**
     * Repeats the tile4 pattern. With DST_IN it keeps the pixels already under the rect only in
     * proportion to the pattern's alpha, which turns a solid background fill into a dotted one.
     */
    private val dottedPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = BitmapShader(
            BitmapFactory.decodeResource(resources, R.drawable.tile4),
            Shader.TileMode.REPEAT,
            Shader.TileMode.REPEAT
        )
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * Chooses the compositing branch in onDraw and getResult; setFilter sets it to the filter's
     * first type.
     */
    var filterType: FilterType = FilterType.SATURATION_SCREEN
    /**
     * Source bitmap bounds in pixels, set by updateMatrix; zero-sized until a source bitmap
     * exists.
     */
    private val sourceRect = RectF()
    /**
     * Scales sourceRect uniformly and centers it in viewBounds; every tile matrix starts as a copy
     * of it.
     */
    private val baseMatrix = Matrix()

    private val layerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val saturationPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val matrix = ColorMatrix()
        // A saturation of -100 gives a greyscale matrix
        val saturation = Math.min(100f, Math.max(-100f, -100f))
        // With saturation -100, contrast stays -100 because only positive values are tripled. Then
        // x = -100 / 100 + 1 = 0, so every row becomes (lumR, lumG, lumB) and each channel
        // receives the same weighted luminance.
        if (saturation != 0f) {
            val contrast = if (saturation > 0) saturation * 3 else saturation
            val x = contrast / 100 + 1f
            val lumR = 0.3086f
            val lumG = 0.6094f
            val lumB = 0.0820f

            val satContrast = ColorMatrix(
                floatArrayOf(
                    lumR * (1 - x) + x, lumG * (1 - x), lumB * (1 - x), 0f, 0f,
                    lumR * (1 - x), lumG * (1 - x) + x, lumB * (1 - x), 0f, 0f,
                    lumR * (1 - x), lumG * (1 - x), lumB * (1 - x) + x, 0f, 0f,
                    0f, 0f, 0f, 1f, 0f,
                    0f, 0f, 0f, 0f, 1f
                )
            )

            // The matrix starts as identity, so postConcat leaves it equal to satContrast.
            matrix.postConcat(satContrast)
        }

        colorFilter = ColorMatrixColorFilter(matrix)
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val thresholdPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * DST_IN scales the pixels already on the layer by the drawn bitmap's alpha, within that
     * bitmap's bounds, so drawing the mask with it removes image and overlay outside the mask.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    /**
     * A layer restored with this paint shows only where the layer below already has alpha, so it
     * takes its shape from the mask drawn just before saveLayer.
     */
    private val srcAtopPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * SCREEN computes s + d − s·d per channel, so the overlay color lightens the greyscale tile
     * toward that color.
     */
    private val screenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SCREEN)
    }

    /**
     * MULTIPLY computes s·d, so white areas take the overlay color and dark areas stay dark.
     */
    private val multiplyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)
    }

    /**
     * ADD sums the channels, clamped at full intensity.
     */
    private val addPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
    }

    /**
     * Where the fitted source lands in view coordinates, before any user transform; it bounds the
     * layers and anchors the tile grid and the export mapping.
     */
    private val contentRect = RectF()
    private val viewBounds = RectF()

    /**
     * Tiles in row-major order; the list index drives color cycling and, through setCount,
     * mirroring.
     */
    private val backgroundRects = ArrayList<PopArtBitmapItem>()

    private val newItems = ArrayList<PopArtBitmapItem>()

    /**
     * The last grid size, reapplied by onSizeChanged.
     */
    private var currentRowCount = 0

    fun setFilter(filter: FilterDataModel) {
        this.filter = filter
        filterIndex = 0
        // If filter.types is empty, filterType keeps its previous value.
        filter.types.firstOrNull()?.let { this.filterType = it }
        invalidate()
    }

    fun setSegmentationMask(hdrResult: MaskResult.Success) {
        this.segmentationResult = hdrResult
        // updateMatrix must run before setCount so the tiles are built from this bitmap's fit.
        updateMatrix()
        // Any earlier mask edit is discarded in favour of the new result bitmap, and the grid is
        // reset to 2 × 2.
        editedMaskBitmap = hdrResult.resultBitmap
        setCount(2)
        invalidate()
    }

    /**
     * Passing null drops the mask step. onDraw then shows whole tiles, while the export layer
     * helpers have no mask alpha for SRC_ATOP to land on, so those tiles come out empty.
     */
    fun setEditedMaskBitmap(editedMasBitmap: Bitmap?) {
        this.editedMaskBitmap = editedMasBitmap
        invalidate()
    }

    /**
     * Each access builds a new Single that runs getResult on the subscribing thread when
     * subscribed. A missing result is emitted as a success carrying Status.ERROR and an
     * IllegalStateException.
     */
    val resultBitmapObservable: Single<Resource<Bitmap?>>
        get() = SingleCreate<Resource<Bitmap?>> { emitter ->
            val result = getResult()
            if (result != null) {
                emitter.onSuccess(Resource(Status.SUCCESS, result, null))
            } else {
                emitter.onSuccess(Resource(Status.ERROR, null, IllegalStateException("Can not get result bitmap")))
            }
        }

    private fun getResult(): Bitmap? {
        // Both dimensions stay zero until updateMatrix has seen a source bitmap.
        if (sourceRect.width() == 0f || sourceRect.height() == 0f) {
            return null
        }
        // This is the inverse of updateMatrix's ratio. For example, a 2000-pixel-wide source
        // fitted to a 500-wide contentRect gives 4.
        val translateScale = sourceRect.width() / contentRect.width()
        val fitScale = fitScale(contentRect, sourceRect.height(), translateScale)

        val tempCanvas = Canvas()
        val tempBitmap = Bitmap.createBitmap(
            sourceRect.width().toInt(),
            sourceRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        tempCanvas.setBitmap(tempBitmap)

        val matrix = Matrix()
        // Moves contentRect's top-left to the origin, then scales by fitScale, so the view-space
        // drawing below fills a bitmap sized to the source.
        matrix.preTranslate(-contentRect.left, -contentRect.top)
        matrix.postScale(fitScale, fitScale)

        tempCanvas.concat(matrix)

        // Without a filter, the returned bitmap stays fully transparent.
        filter?.let { filterModel ->
            backgroundRects.forEachIndexed { i, popArtBitmapItem ->
                backgroundPaint.color = filterModel.bgColors[i % filterModel.bgColors.size]
                // Colors cycle: with four tiles and three colors, tile 3 reuses color 0. An empty
                // bgColors list with any tile makes i % 0 throw ArithmeticException.
                tempCanvas.drawRect(popArtBitmapItem.rect, backgroundPaint)

                // Drawn outside any layer onto a transparent bitmap, so DST_IN leaves the
                // background color only where the pattern is opaque.
                if (filterType.hasDottedBg()) {
                    tempCanvas.drawRect(popArtBitmapItem.rect, dottedPaint)
                }
            }

            // Tile content goes into an offscreen layer over contentRect, so the blend modes act
            // only on tile content; it is merged over the backgrounds at restoreToCount.
            val tempLayer = tempCanvas.saveLayer(contentRect, layerPaint, Canvas.ALL_SAVE_FLAG)
            backgroundRects.forEachIndexed { index, popArtBitmapItem ->
                when (filterType) {
                    FilterType.SATURATION_SCREEN,
                    FilterType.SATURATION_SCREEN_DOTTED -> {
                        drawScreenLayer(tempCanvas, filterModel, popArtBitmapItem, index)
                    }

                    FilterType.SATURATION_MULTIPLY,
                    FilterType.SATURATION_MULTIPLY_DOTTED -> {
                        drawMultiplyLayer(tempCanvas, filterModel, popArtBitmapItem, index)
                    }

                    FilterType.SATURATION_DUO,
                    FilterType.SATURATION_DUO_DOTTED -> {
                        drawThresholdLayer(tempCanvas, filterModel, popArtBitmapItem, index)
                    }

                    // The THRESHOLD branches use maskBitmap instead of sourceBitmap. They inline
                    // the layer steps: edited mask first, then a SRC_ATOP layer bounded by the
                    // tile holding the bitmap and the overlay.
                    FilterType.THRESHOLD_ADD -> {
                        editedMaskBitmap?.let { maskBitmap ->
                            if (!maskBitmap.isRecycled) {
                                tempCanvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        tempCanvas.saveLayer(popArtBitmapItem.rect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
                        segmentationResult?.maskBitmap?.let { sourceBitmap ->
                            if (!sourceBitmap.isRecycled) {
                                tempCanvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        addPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
                        tempCanvas.drawRect(popArtBitmapItem.rect, addPaint)
                        tempCanvas.restore()
                    }

                    FilterType.THRESHOLD_MULTIPLY -> {
                        editedMaskBitmap?.let { maskBitmap ->
                            if (!maskBitmap.isRecycled) {
                                tempCanvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        tempCanvas.saveLayer(popArtBitmapItem.rect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
                        segmentationResult?.maskBitmap?.let { sourceBitmap ->
                            if (!sourceBitmap.isRecycled) {
                                tempCanvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        multiplyPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
                        tempCanvas.drawRect(popArtBitmapItem.rect, multiplyPaint)
                        tempCanvas.restore()
                    }

                    FilterType.THRESHOLD_DUO -> {
                        // return@forEachIndexed skips only this tile and moves on to the next.
                        val colorFilters = filterModel.colorMatrixColorFilter ?: return@forEachIndexed

                        editedMaskBitmap?.let { maskBitmap ->
                            if (!maskBitmap.isRecycled) {
                                tempCanvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        tempCanvas.saveLayer(popArtBitmapItem.rect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
                        thresholdPaint.colorFilter = colorFilters[index % colorFilters.size]

                        segmentationResult?.maskBitmap?.let { sourceBitmap ->
                            if (!sourceBitmap.isRecycled) {
                                tempCanvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, thresholdPaint)
                            }
                        }

                        tempCanvas.restore()
                    }
                }
            }
            // Pops the outer layer; each per-tile saveLayer is already matched by its own restore.
            tempCanvas.restoreToCount(tempLayer)
        }
        return tempBitmap
    }

    /**
     * Preview step for SATURATION_DUO. It draws the source through the tile's color filter, then
     * cuts it with the edited mask; it draws nothing when colorMatrixColorFilter is null.
     */
    private fun drawThreshold(canvas: Canvas, filterModel: FilterDataModel, popArtBitmapItem: PopArtBitmapItem, index: Int) {
        val colorFilters = filterModel.colorMatrixColorFilter ?: return

        thresholdPaint.colorFilter = colorFilters[index % colorFilters.size]
        segmentationResult?.sourceBitmap?.let { sourceBitmap ->
            if (!sourceBitmap.isRecycled) {
                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, thresholdPaint)
            }
        }
        editedMaskBitmap?.let { maskBitmap ->
            if (!maskBitmap.isRecycled) {
                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, maskPaint)
            }
        }
    }

    /**
     * Export counterpart of drawThreshold. The mask is drawn first, then the filtered source
     * inside a SRC_ATOP layer limited to the tile rect, so the source appears only where the mask
     * has alpha.
     */
    private fun drawThresholdLayer(
        canvas: Canvas,
        filterModel: FilterDataModel,
        popArtBitmapItem: PopArtBitmapItem,
        index: Int
    ) {
        val colorFilters = filterModel.colorMatrixColorFilter ?: return

        editedMaskBitmap?.let { maskBitmap ->
            if (!maskBitmap.isRecycled) {
                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, layerPaint)
            }
        }

        canvas.saveLayer(popArtBitmapItem.rect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
        // Filters cycle like the colors: with two filters and four tiles, tiles 0 and 2 share
        // filter 0.
        thresholdPaint.colorFilter = colorFilters[index % colorFilters.size]
        segmentationResult?.sourceBitmap?.let { sourceBitmap ->
            if (!sourceBitmap.isRecycled) {
                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, thresholdPaint)
            }
        }
        canvas.restore()
    }

    /**
     * Preview step. It draws the greyscale source and multiplies the overlay rect over it; drawing
     * the mask last with DST_IN clips both the image and the overlay.
     */
    private fun drawMultiplyOverlay(
        canvas: Canvas,
        filterModel: FilterDataModel,
        popArtBitmapItem: PopArtBitmapItem,
        index: Int
    ) {
        segmentationResult?.sourceBitmap?.let { sourceBitmap ->
            if (!sourceBitmap.isRecycled) {
                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, saturationPaint)
            }
        }
        multiplyPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
        canvas.drawRect(popArtBitmapItem.rect, multiplyPaint)
        editedMaskBitmap?.let { maskBitmap ->
            if (!maskBitmap.isRecycled) {
                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, maskPaint)
            }
        }
    }

    /**
     * Export counterpart of drawMultiplyOverlay. Because the overlay is multiplied inside the tile
     * layer, restoring with SRC_ATOP composites the tinted image onto the mask's shape.
     */
    private fun drawMultiplyLayer(
        canvas: Canvas,
        filterModel: FilterDataModel,
        popArtBitmapItem: PopArtBitmapItem,
        index: Int
    ) {
        editedMaskBitmap?.let { maskBitmap ->
            if (!maskBitmap.isRecycled) {
                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, layerPaint)
            }
        }
        canvas.saveLayer(popArtBitmapItem.rect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
        segmentationResult?.sourceBitmap?.let { sourceBitmap ->
            if (!sourceBitmap.isRecycled) {
                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, saturationPaint)
            }
        }
        multiplyPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
        canvas.drawRect(popArtBitmapItem.rect, multiplyPaint)
        canvas.restore()
    }

    /**
     * Same sequence as drawMultiplyOverlay, but the overlay lightens through SCREEN.
     */
    private fun drawScreenOverlay(
        canvas: Canvas,
        filterModel: FilterDataModel,
        popArtBitmapItem: PopArtBitmapItem,
        index: Int
    ) {
        segmentationResult?.sourceBitmap?.let { sourceBitmap ->
            if (!sourceBitmap.isRecycled) {
                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, saturationPaint)
            }
        }
        screenPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
        canvas.drawRect(popArtBitmapItem.rect, screenPaint)
        editedMaskBitmap?.let { maskBitmap ->
            if (!maskBitmap.isRecycled) {
                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, maskPaint)
            }
        }
    }

    /**
     * Same sequence as drawMultiplyLayer, but the overlay uses SCREEN.
     */
    private fun drawScreenLayer(
        canvas: Canvas,
        filterModel: FilterDataModel,
        popArtBitmapItem: PopArtBitmapItem,
        index: Int
    ) {
        editedMaskBitmap?.let { maskBitmap ->
            if (!maskBitmap.isRecycled) {
                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, layerPaint)
            }
        }
        canvas.saveLayer(popArtBitmapItem.rect, srcAtopPaint, Canvas.ALL_SAVE_FLAG)
        segmentationResult?.sourceBitmap?.let { sourceBitmap ->
            if (!sourceBitmap.isRecycled) {
                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, saturationPaint)
            }
        }
        screenPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
        canvas.drawRect(popArtBitmapItem.rect, screenPaint)
        canvas.restore()
    }

    /**
     * Applied to the whole canvas in onDraw only; getResult ignores it, so exports do not depend
     * on the current zoom or pan.
     */
    internal val baseTransformMatrix = Matrix()
    private val matrixFloatArray = FloatArray(9)
    private val scalesFloatArray = FloatArray(2)
    private val localMatrix = Matrix()
    /**
     * contentRect mapped through baseTransformMatrix, refilled by constrainContent.
     */
    private val localRect = RectF()
    private val resultFinalMatrix = Matrix()

    /**
     * Does nothing until a source bitmap exists. For example, in a 1080×1920 view with a 2000×1000
     * source, if fitScale returns 0.54 the scaled size is 1080×540, giving dx = 0, dy = (1920 −
     * 540) / 2 = 690 and contentRect (0, 690, 1080, 1230).
     */
    private fun updateMatrix() {
        segmentationResult?.sourceBitmap?.let { bitmap ->
            sourceRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

            val bounds = viewBounds
            val translateScale = bounds.width() / sourceRect.width()
            val fitScale = fitScale(sourceRect, bounds.height(), translateScale)
            val dx = (bounds.width() - sourceRect.width() * fitScale) / 2.0f
            val dy = (bounds.height() - sourceRect.height() * fitScale) / 2.0f
            baseMatrix.setScale(fitScale, fitScale)
            baseMatrix.postTranslate(dx, dy)

            baseMatrix.mapRect(contentRect, sourceRect)

            invalidate()
        }
    }

    /**
     * Picks a target for baseTransformMatrix based on where the transformed content lies, then
     * animates toward it, invalidating through the callback.
     */
    fun constrainContent() {
        baseTransformMatrix.mapRect(localRect, contentRect)

        // Identity is the target whenever the first branch matches.
        resultFinalMatrix.reset()

        when {
            // Matches when f_2.c of the transformed rect is not greater than that of contentRect;
            // the view then animates back to no user transform.
            f_2.c(localRect) <= f_2.c(contentRect) -> {
                baseTransformMatrix.animateMatrixTo(resultFinalMatrix) {
                    invalidate()
                }
            }
            // area is larger than container
            localRect.width() >= viewBounds.width() && localRect.height() >= viewBounds.height() -> {
                var dx = 0.0f
                var dy = 0.0f
                when {
                   // The right-edge check wins over the left. In view 0..1000, content 50..1200
                   // gives dx = −50, pulling the left edge to 0; content −300..900 gives dx = 100,
                   // pulling the right edge to 1000.
                   localRect.right < viewBounds.right -> {
                        dx = viewBounds.right - localRect.right
                    }
                   localRect.left > viewBounds.left -> {
                        dx = viewBounds.left - localRect.left
                    }
                }
                when {
                   localRect.bottom < viewBounds.bottom -> {
                        dy = viewBounds.bottom - localRect.bottom
                    }
                   localRect.top > viewBounds.top -> {
                        dy =  viewBounds.top - localRect.top
                    }
                }

                // The translation is appended after the current transform, so the user's scale is
                // kept.
                resultFinalMatrix.set(baseTransformMatrix)
                resultFinalMatrix.postTranslate(dx, dy)
                baseTransformMatrix.animateMatrixTo(resultFinalMatrix) {
                    invalidate()
                }
            }
            // area is larger than item but smaller than container
            f_2.c(localRect) > f_2.c(contentRect) -> {
                // Reached whenever neither earlier branch matched, since the first branch already
                // took every case where the values were not greater. The content is re-centered on
                // contentRect's center at the same scale.
                resultFinalMatrix.set(baseTransformMatrix)

                val dx = contentRect.centerX() - localRect.centerX()
                val dy = contentRect.centerY() - localRect.centerY()
                resultFinalMatrix.postTranslate(dx, dy)

                baseTransformMatrix.animateMatrixTo(resultFinalMatrix) {
                    invalidate()
                }
            }
        }
    }

    /**
     * Mirrors getResult, but uses the Overlay helpers with DST_IN masking and draws under
     * baseTransformMatrix.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.concat(baseTransformMatrix)
        filter?.let { filterModel ->
            backgroundRects.forEachIndexed { i, popArtBitmapItem ->
                backgroundPaint.color = filterModel.bgColors[i % filterModel.bgColors.size]
                canvas.drawRect(popArtBitmapItem.rect, backgroundPaint)

                if (filterType.hasDottedBg()) {
                    canvas.drawRect(popArtBitmapItem.rect, dottedPaint)
                }
            }

            val tempLayer = canvas.saveLayer(contentRect, layerPaint, Canvas.ALL_SAVE_FLAG)
            // Also clips the one-unit overhang that the last row and column of tiles extend past
            // contentRect.
            canvas.clipRect(contentRect)
            backgroundRects.forEachIndexed { index, popArtBitmapItem ->
                when (filterType) {
                    FilterType.SATURATION_SCREEN, FilterType.SATURATION_SCREEN_DOTTED -> {
                        drawScreenOverlay(canvas, filterModel, popArtBitmapItem, index)
                    }

                    FilterType.SATURATION_MULTIPLY, FilterType.SATURATION_MULTIPLY_DOTTED -> {
                        drawMultiplyOverlay(canvas, filterModel, popArtBitmapItem, index)
                    }

                    FilterType.SATURATION_DUO, FilterType.SATURATION_DUO_DOTTED -> {
                        drawThreshold(canvas, filterModel, popArtBitmapItem, index)
                    }

                    // THRESHOLD_ADD and THRESHOLD_MULTIPLY draw maskBitmap unfiltered, apply the
                    // overlay color, then cut the result with the edited mask.
                    FilterType.THRESHOLD_ADD -> {
                        segmentationResult?.maskBitmap?.let { sourceBitmap ->
                            if (!sourceBitmap.isRecycled) {
                                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        addPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
                        canvas.drawRect(popArtBitmapItem.rect, addPaint)
                        editedMaskBitmap?.let { maskBitmap ->
                            if (!maskBitmap.isRecycled) {
                                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, maskPaint)
                            }
                        }
                    }

                    FilterType.THRESHOLD_MULTIPLY -> {
                        segmentationResult?.maskBitmap?.let { sourceBitmap ->
                            if (!sourceBitmap.isRecycled) {
                                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, layerPaint)
                            }
                        }
                        multiplyPaint.color = filterModel.overlayColors[index % filterModel.overlayColors.size]
                        canvas.drawRect(popArtBitmapItem.rect, multiplyPaint)
                        editedMaskBitmap?.let { maskBitmap ->
                            if (!maskBitmap.isRecycled) {
                                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, maskPaint)
                            }
                        }
                    }

                    FilterType.THRESHOLD_DUO -> {
                        val colorFilters = filterModel.colorMatrixColorFilter ?: return@forEachIndexed
                        thresholdPaint.colorFilter = colorFilters[index % colorFilters.size]
                        segmentationResult?.maskBitmap?.let { sourceBitmap ->
                            if (!sourceBitmap.isRecycled) {
                                canvas.drawBitmap(sourceBitmap, popArtBitmapItem.positionMatrix, thresholdPaint)
                            }
                        }
                        editedMaskBitmap?.let { maskBitmap ->
                            if (!maskBitmap.isRecycled) {
                                canvas.drawBitmap(maskBitmap, popArtBitmapItem.positionMatrix, maskPaint)
                            }
                        }
                    }
                }
            }
            canvas.restoreToCount(tempLayer)
        }
    }

    /**
     * Rebuilds the fit and the grid for the new size. If no mask has been set, currentRowCount is
     * still 0 and the grid stays empty.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewBounds.top = 0f
        viewBounds.left = 0f
        viewBounds.right = w.toFloat()
        viewBounds.bottom = h.toFloat()

        updateMatrix()
        setCount(currentRowCount)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Null events are not consumed.
        event ?: return false

        // Throws IllegalStateException if the DEFAULT entry or its detector is missing.
        val scaleDetector = touchHandlers.dependency[TouchFocusType.DEFAULT]?.scaleGestureDetector
            ?: throw IllegalStateException("touchFocusType type is not supported")
        scaleDetector.onTouchEvent(event).run {
            val tapDetector = touchHandlers.dependency[TouchFocusType.DEFAULT]?.gestureDetector
                ?: throw IllegalStateException("touchFocusType type is not supported")
            // The tap detector call sits left of ||, so it runs even when the scale detector
            // consumed the event; the event counts as consumed if either detector returns true.
            return tapDetector.onTouchEvent(event) || this
        }
    }

    /**
     * Builds rowCount × rowCount tiles in row-major order; 0 or less leaves no tiles. With
     * contentRect (0,100)-(400,400) and rowCount 2, each tile scales by 0.5 about (0,100). Tile
     * (1,1) then shifts by (200,150) to (200,250)-(400,400), and the overhang below grows it to
     * (401,401).
     */
    fun setCount(rowCount: Int) {
        newItems.clear()
        currentRowCount = rowCount
        // The sign alternates over the whole sequence, not per row, and the first tile is flipped.
        // An even rowCount flips alternate columns (column 0 flipped); an odd rowCount gives a
        // checkerboard.
        var mirror = -1f
        for (i in 0 until rowCount) {
            for (j in 0 until rowCount) {
                // A copy, so baseMatrix stays untouched.
                val matrix = Matrix(baseMatrix)
                val tempRect = RectF()

                matrix.postScale(
                    1f / rowCount,
                    1f / rowCount,
                    contentRect.left, contentRect.top
                )
                matrix.postTranslate(
                    (contentRect.width() / rowCount) * j,
                    (contentRect.height() / rowCount) * i
                )
                // The rect is taken before mirroring, and the flip about its own center leaves it
                // unchanged.
                matrix.mapRect(tempRect, sourceRect)

                // The flip affects only bitmaps drawn with positionMatrix, not the rect fills.
                matrix.postScale(mirror, 1f, tempRect.centerX(), tempRect.centerY())
                mirror *= -1f

                // Grows each tile by one unit right and down so adjacent tiles overlap instead of
                // meeting on a fractional edge.
                tempRect.right += 1f
                tempRect.bottom += 1f
                newItems.add(PopArtBitmapItem(matrix, tempRect))
            }
        }

        // The scratch list is copied in, so backgroundRects never holds a half-built grid.
        backgroundRects.clear()
        backgroundRects.addAll(newItems)

        invalidate()
    }
}
