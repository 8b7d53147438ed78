/*
 * Renders a duotone edit on screen and, on request, at the original image's full resolution. An
 * HDR mask result supplies the original bitmap and a default segmented mask. The original is
 * fitted and centered in the view, and that fitted rectangle, viewBounds, clips drawing and places
 * the background gradient. setItemLoadResult sets the duotone color filter and background shader,
 * then loads background and foreground overlay bitmaps off the main thread. drawLayers paints
 * background, the masked tinted original, then foreground, and serves both onDraw and getResult,
 * which replays it offscreen through a matrix that undoes the on-screen fit.
 */
package com.elvalia.duotonelib.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.compose.ui.graphics.k0_2
import app.assets.ComponentContainer
import assets.OverlayData
import com.elvalia.android_core.data.Status
import com.elvalia.duotonelib.zalvevex.BackgroundType
import gradient.OrientationFactory
import app.hdr2.MaskResult
import hdr.filter.HdrFilterItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.schedulers.Schedulers
import kotlin.math.max
import kotlin.math.min
import app.result.Resource

class DuoToneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val INITIAL_VALUE = 0

        /**
         * Always completes through onSuccess and never through onError: a missing bitmap becomes
         * an ERROR resource carrying an IllegalStateException, so subscribers must check the
         * status.
         */
        private fun SingleEmitter<Resource<Bitmap>>.emitResult(duoToneView: DuoToneView) {
            duoToneView.getResult()?.let { filteredBitmap ->
                onSuccess(
                    Resource(
                        Status.SUCCESS,
                        filteredBitmap,
                        null
                    )
                )
            } ?: run {
                onSuccess(
                    Resource(
                        Status.ERROR,
                        null,
                        IllegalStateException("Can not get result bitmap")
                    )
                )
            }
        }
    }

    private var dirty = false
    private var loadObserver: Disposable? = null

    private val dataSource: ComponentContainer = ComponentContainer(context)
    private var overlayData: OverlayData? = null
    private val bitmapMatrix = Matrix()
    private var segmentedBitmap: Bitmap? = null

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private val overlayMatrix = Matrix()
    private val overlayPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var hdrResult: MaskResult.Success? = null

    private val viewBounds = RectF()
    private val viewRect = RectF()
    private val scaleMatrix = Matrix()

    private val bitmapRect = RectF()
    private val tempRect = RectF()

    private val gradientPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var loadCounter = INITIAL_VALUE
    private val scratchRect = RectF()

    /**
     * Rendering happens only on subscription, on the subscribing thread, and reads the view's
     * state at that moment, so each subscription draws a fresh bitmap.
     */
    fun getResultBitmapObservable(): Single<Resource<Bitmap>> {
        return SingleCreate<Resource<Bitmap>> { emitter ->
            emitter.emitResult(this)
        }
    }

    /**
     * Returns null until an original has been fitted into a non-empty view, because both
     * bitmapRect and viewBounds must have area.
     */
    private fun getResult(): Bitmap? {
        if (bitmapRect.width() == 0f || bitmapRect.height() == 0f) {
            return null
        }

        if (viewBounds.width() == 0f || viewBounds.height() == 0f) {
            return null
        }

        // Both ratios equal the inverse of the fit scale. For example, a 2000x1000 original fitted
        // into a 1000x1000 view gives a viewBounds of 1000x500, so both ratios are 2.
        val widthScale = bitmapRect.width() / viewBounds.width()
        val fitScale = min(widthScale, bitmapRect.height() / viewBounds.height())

        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(
            bitmapRect.width().toInt(),
            bitmapRect.height().toInt(),
            Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(bitmap)

        // Maps the on-screen bounds back to the full bitmap resolution
        val resultMatrix = Matrix()
        // The translate applies before the scale. With viewBounds at (0,250,1000,750), the point
        // (0,250) maps to (0,0) and (1000,750) maps to (2000,1000), the bitmap's far corner.
        resultMatrix.preTranslate(-viewBounds.left, -viewBounds.top)
        resultMatrix.postScale(fitScale, fitScale)

        canvas.concat(resultMatrix)

        drawLayers(canvas)

        return bitmap
    }

    /**
     * Clipping to viewBounds keeps the full-canvas background fill and the overlays inside the
     * fitted image instead of the whole view.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.clipRect(viewBounds)
        drawLayers(canvas)
    }

    /**
     * Draws with whatever transform the canvas already has, which is how getResult reuses it at
     * full resolution. The background is drawn only when the overlay has background data. The
     * masked original gets its own layer, so SRC_IN sees only the mask and not the background
     * beneath it.
     */
    fun drawLayers(canvas: Canvas) {
        val currentOverlayData = overlayData
        val currentOverlayMatrix = overlayMatrix
        val currentBitmapPaint = overlayPaint

        currentOverlayData?.background?.also { backgroundData ->
            canvas.drawPaint(gradientPaint)
            backgroundData.bitmap?.takeIf { !it.isRecycled }
                ?.also { drawnBitmap ->
                    canvas.drawBitmap(drawnBitmap, currentOverlayMatrix, currentBitmapPaint)
                }
        }

        // The tinted original is drawn with SRC_IN, so it only shows where the segmented bitmap is opaque
        val saveCount = canvas.saveLayer(viewBounds, currentBitmapPaint, Canvas.ALL_SAVE_FLAG)

        // The mask must go in before the original: SRC_IN keeps source pixels only where the layer
        // already has alpha, so reversing the order would leave only the mask visible.
        segmentedBitmap
            ?.takeIf { !it.isRecycled }
            ?.also { drawnBitmap ->
                canvas.drawBitmap(drawnBitmap, bitmapMatrix, currentBitmapPaint)
            }

        hdrResult?.original?.takeIf { !it.isRecycled }
            ?.also { drawnBitmap ->
                canvas.drawBitmap(drawnBitmap, bitmapMatrix, bitmapPaint)
            }

        // Restoring composites the layer over the background with overlayPaint, before the
        // foreground is drawn above it.
        canvas.restoreToCount(saveCount)

        currentOverlayData?.foreground?.also { foregroundData ->
            foregroundData.bitmap?.takeIf { !it.isRecycled }
                ?.also { drawnBitmap ->
                    canvas.drawBitmap(drawnBitmap, currentOverlayMatrix, currentBitmapPaint)
                }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewRect starts at the origin and spans the new size. The fit is recomputed here because
        // viewBounds and bitmapMatrix both depend on it.
        viewRect.set(INITIAL_VALUE.toFloat(), INITIAL_VALUE.toFloat(), w.toFloat(), h.toFloat())
        updateBitmapTransform()
    }

    /**
     * A new list restarts the view's load count; the drawing follows on the next frame.
     */
    fun showLoading() {
        loadCounter = INITIAL_VALUE
        invalidate()
    }

    /**
     * Only the mask is swapped. It is drawn with bitmapMatrix, which was computed from the
     * original's size, so it lines up only when its pixel size matches the original's.
     */
    fun setEditedSegmentedBitmap(segmentedBitmap: Bitmap?) {
        this.segmentedBitmap = segmentedBitmap
        invalidate()
    }

    fun setCompletedHdrResult(result: MaskResult.Success?) {
        this.hdrResult = result
        // The mask starts as the result's own until setEditedSegmentedBitmap replaces it. A null
        // result clears both fields, but the early return in updateBitmapTransform leaves the
        // previous matrix and viewBounds in place.
        this.segmentedBitmap = result?.result
        updateBitmapTransform()
        invalidate()
    }

    /**
     * Computes an aspect fit. For example, a 2000x1000 original in a 1000x1000 view gives scale
     * min(0.5, 1.0) = 0.5, tx = 0 and ty = (1000 - 500) / 2 = 250, so viewBounds becomes
     * (0,250,1000,750). Before the first layout, viewRect is empty, the scale is 0 and viewBounds
     * has no area. Without a result or an original, it returns without invalidating.
     */
    private fun updateBitmapTransform() {
        val run = hdrResult ?: return
        val itemData = run.original ?: return
        bitmapRect.set(0f, 0f, itemData.width.toFloat(), itemData.height.toFloat())
        val viewWidth = viewRect.width()
        val viewHeight = viewRect.height()
        // Fit the bitmap inside the view and center it
        val scaleX = viewWidth / bitmapRect.width()
        val scale = min(scaleX, viewHeight / bitmapRect.height())
        val tx = (viewWidth - bitmapRect.width() * scale) / 2f
        val ty = (viewHeight - bitmapRect.height() * scale) / 2f
        scaleMatrix.setScale(scale, scale)
        scaleMatrix.postTranslate(tx, ty)
        bitmapMatrix.set(scaleMatrix)
        // viewBounds holds the original's fitted rectangle in view coordinates, and onDraw,
        // getResult and the background shaders all read it.
        scaleMatrix.mapRect(viewBounds, bitmapRect)
        invalidate()
    }

    /**
     * Must run after the original has been fitted, because the background shader is built from
     * viewBounds; with an empty viewBounds the shader is cleared. A missing color matrix leaves
     * the previous filter on bitmapPaint.
     */
    fun setItemLoadResult(result: HdrFilterItem?) {
        loadCounter = INITIAL_VALUE
        result?.itemDataModel?.duoColorMatrix?.also { filter ->
            bitmapPaint.colorFilter = filter
        }

        if (viewBounds.width() <= 0 || viewBounds.height() <= 0) {
            gradientPaint.shader = null
        } else {
            when (result?.itemDataModel?.backgroundData?.type) {
                BackgroundType.GRADIENT_LINEAR -> {
                    val backgroundData = result.itemDataModel!!.backgroundData

                    // The orientation picks opposite points on the edges or corners of viewBounds,
                    // and the second when below gives the matching end point. For example,
                    // TOP_BOTTOM with viewBounds (0,250,1000,750) runs from (500,250) to
                    // (500,750). A missing angle counts as 0.
                    val fromPoint = when (OrientationFactory.fromAngle(backgroundData.angle ?: 0)) {
                        GradientDrawable.Orientation.TOP_BOTTOM -> {
                            PointF(viewBounds.right - viewBounds.width() / 2f, viewBounds.top)
                        }
                        GradientDrawable.Orientation.TR_BL -> {
                            PointF(viewBounds.right, viewBounds.top)
                        }
                        GradientDrawable.Orientation.RIGHT_LEFT -> {
                            PointF(viewBounds.right, viewBounds.bottom - viewBounds.height() / 2f)
                        }
                        GradientDrawable.Orientation.BR_TL -> {
                            PointF(viewBounds.right, viewBounds.bottom)
                        }
                        GradientDrawable.Orientation.BOTTOM_TOP -> {
                            PointF(viewBounds.right - viewBounds.width() / 2f, viewBounds.bottom)
                        }
                        GradientDrawable.Orientation.BL_TR -> {
                            PointF(viewBounds.left, viewBounds.bottom)
                        }
                        GradientDrawable.Orientation.LEFT_RIGHT -> {
                            PointF(viewBounds.left, viewBounds.bottom - viewBounds.height() / 2f)
                        }
                        GradientDrawable.Orientation.TL_BR -> {
                            PointF(viewBounds.left, viewBounds.top)
                        }
                    }

                    val toPoint = when (OrientationFactory.fromAngle(result.itemDataModel!!.backgroundData.angle ?: 0)) {
                        GradientDrawable.Orientation.TOP_BOTTOM -> {
                            PointF(viewBounds.right - viewBounds.width() / 2f, viewBounds.bottom)
                        }
                        GradientDrawable.Orientation.TR_BL -> {
                            PointF(viewBounds.left, viewBounds.bottom)
                        }
                        GradientDrawable.Orientation.RIGHT_LEFT -> {
                            PointF(viewBounds.left, viewBounds.bottom - viewBounds.height() / 2f)
                        }
                        GradientDrawable.Orientation.BR_TL -> {
                            PointF(viewBounds.left, viewBounds.top)
                        }
                        GradientDrawable.Orientation.BOTTOM_TOP -> {
                            PointF(viewBounds.right - viewBounds.width() / 2f, viewBounds.top)
                        }
                        GradientDrawable.Orientation.BL_TR -> {
                            PointF(viewBounds.right, viewBounds.top)
                        }
                        GradientDrawable.Orientation.LEFT_RIGHT -> {
                            PointF(viewBounds.right, viewBounds.bottom - viewBounds.height() / 2f)
                        }
                        GradientDrawable.Orientation.TL_BR -> {
                            PointF(viewBounds.right, viewBounds.bottom)
                        }
                    }

                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse. Null positions spread the colors evenly along the line.
                    val intData =
                        result.itemDataModel!!.backgroundData.colors.mapIndexed { index, item ->
                            Color.parseColor(item)
                        }.toIntArray()

                    gradientPaint.shader = LinearGradient(
                        fromPoint.x,
                        fromPoint.y,
                        toPoint.x,
                        toPoint.y,
                        intData,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
                BackgroundType.GRADIENT_RADIAL -> {
                    // The radius is half the shorter or the longer edge. For example, a 1000x500
                    // viewBounds gives 250 when isRadiusEqualMinEdge is true, and 500 otherwise,
                    // including when it is null.
                    val radius = (if (result.itemDataModel!!.backgroundData.isRadiusEqualMinEdge == true) {
                        min(viewBounds.width(), viewBounds.height())
                    } else {
                        max(viewBounds.width(), viewBounds.height())
                    }) / 2.0f

                    val intData =
                        result.itemDataModel!!.backgroundData.colors.mapIndexed { index, item ->
                            Color.parseColor(item)
                        }.toIntArray()

                    gradientPaint.shader = RadialGradient(
                        viewBounds.centerX(),
                        viewBounds.centerY(),
                        radius,
                        intData,
                        null,
                        Shader.TileMode.CLAMP
                    )
                }
                BackgroundType.SINGLE_COLOR -> {
                    // An empty color list leaves gradientPaint unchanged, including any shader
                    // left by a previous item.
                    result.itemDataModel!!.backgroundData.colors.firstOrNull()
                        ?.also { colorCode ->
                            gradientPaint.shader = null
                            gradientPaint.color = Color.parseColor(colorCode)
                        }
                }
                else -> {
                    gradientPaint.shader = null
                }
            }
        }

        k0_2.g(loadObserver)

        // The loader is chosen by the result's subtype. Empty emits one success with neither
        // background nor foreground, which removes earlier overlays.
        val loadObservable: Observable<Resource<OverlayData>> = when (result) {
            is HdrFilterItem.Ready -> {
                dataSource.assets.loadItem(result)
            }
            is HdrFilterItem.Full -> {
                dataSource.store.loadItem(result)
            }
            is HdrFilterItem.Empty -> {
                Observable.just(
                    Resource(
                        Status.SUCCESS,
                        OverlayData(null, null),
                        null
                    )
                )
            }
            null -> {
                // Reached only for a null result, after the color filter and background steps
                // above have already run.
                throw IllegalArgumentException(
                    "Can not handle this item load result. $result"
                )
            }
        }

        // Loading and error emissions are dropped. Each success replaces overlayData on the main
        // thread, and updateBitmapTransform invalidates only when an original is set, so otherwise
        // the new overlays appear on the next redraw.
        loadObserver = loadObservable
            .filter { it.status == Status.SUCCESS }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resource ->
                overlayData = resource.data
                updateBitmapTransform()
            }

    }
}
