/*
 * Renders a photo and an SVG sketch as two photo-sized layers and shows them scaled to fit the
 * view. setSketchBitmap must come first, because it sizes both layers. Each setSketchViewState,
 * which is also rerun after a new photo or background, clears and redraws both layers. onDraw maps
 * the layers into the view, while emitResult composites them at photo size with the same sketch
 * alpha.
 */
package com.elvalia.imagesketchlib.sketchview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import app.ext.setCovering
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.sketch.model.SketchViewSingleBackgroundData
import app.sketch.model.SketchViewState
import com.caverock.androidsvg.RenderOptions
import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.editview.SketchSvgCss
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import sketch.SketchResult

/**
 * Shows the photo with the sketch over it. The photo layer (bottom) and the sketch layer (top) are
 * bitmaps of the photo's size; the sketch SVG is drawn into the top layer in photo pixels, so the
 * result bitmap is made from the same two layers at full size.
 */
class SketchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var sourceBitmap: Bitmap? = null

    var topBitmap: Bitmap? = null
    /**
     * This canvas has no bitmap until setSketchBitmap replaces it. Nothing draws into it before
     * then, since setSketchViewState returns early when there is no photo.
     */
    var topCanvas = Canvas()

    var bottomBitmap: Bitmap? = null
    var bottomCanvas = Canvas()

    var disposable: Disposable? = null

    var brushType: BrushType = BrushType.CLEAR

    /**
     * Keeps the last state given, even when there is no photo yet, so that setSketchBitmap can
     * apply it.
     */
    var viewState: SketchViewState? = null

    /**
     * The downloaded background of SKETCH_SINGLE_BG, drawn in place of the photo in that mode.
     */
    var backgroundData: SketchViewSingleBackgroundData? = null

    private val svgCss = SketchSvgCss()
    private val drawMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val sketchPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun setSketchBitmap(bitmap: Bitmap?) {
        // A null or recycled bitmap is ignored, which leaves any earlier photo and layers in
        // place.
        if (bitmap == null || bitmap.isRecycled) return
        sourceBitmap = bitmap
        topBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        topCanvas = Canvas(topBitmap!!)
        bottomBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        bottomCanvas = Canvas(bottomBitmap!!)
        bottomCanvas.drawBitmap(bitmap, 0f, 0f, null)
        updateMatrix()
        // setSketchViewState ends with postInvalidate, so invalidate() runs here only when no
        // state has been set yet.
        viewState?.let { setSketchViewState(it) } ?: invalidate()
    }

    /**
     * Draws the state's sketch into the top layer with the mode's colours and widths
     * ([SketchSvgCss]); with no successful sketch or SKETCH_NONE the top layer stays empty.
     */
    fun setSketchViewState(state: SketchViewState) {
        viewState = state
        val bitmap = sourceBitmap ?: return
        // Clearing first means that a switch to SKETCH_NONE, or a failed result, leaves no old
        // strokes behind.
        topCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        val result = state.sketchResult
        if (result is SketchResult.Success && state.selectedSketchMode != SketchMode.SKETCH_NONE) {
            // Thickness is passed in tenths, so a progress of 25 becomes a width of 2.5.
            svgCss.applyMode(
                state.selectedSketchMode,
                state.sketchColorItemViewState?.sketchColorData,
                state.sketchProgressViewState.thicknessProgress / 10f,
                1f
            )
            // Sizing the SVG document to the photo makes its strokes land in photo pixels,
            // matching the layer.
            result.svg.setDocumentWidth(bitmap.width.toFloat())
            result.svg.setDocumentHeight(bitmap.height.toFloat())
            // The save and restore undo the translate. topCanvas lives across calls, so without
            // them the offsets would add up.
            topCanvas.save()
            val progress = state.sketchProgressViewState
            // The offsets are thousandths of the photo's size. For example, horizontal 50 on a
            // 2000-pixel-wide photo shifts the sketch 100 pixels right.
            topCanvas.translate(
                progress.horizontalProgress / 1000f * bitmap.width,
                progress.verticalProgress / 1000f * bitmap.height
            )
            result.svg.renderToCanvas(topCanvas, RenderOptions.create().css(svgCss.toCss()))
            topCanvas.restore()
        }
        bottomCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        drawBottomLayer(state, bitmap)
        postInvalidate()
    }

    fun setSingleBackgroundData(data: SketchViewSingleBackgroundData) {
        backgroundData = data
        // Without a state, the background is only stored, and it shows after the next
        // setSketchViewState.
        viewState?.let { setSketchViewState(it) }
    }

    /**
     * In SKETCH_SINGLE_BG the downloaded background fills the photo's frame (centre crop) and the
     * sketch of the photo is drawn over it; every other mode shows the photo.
     */
    private fun drawBottomLayer(state: SketchViewState, photo: Bitmap) {
        val background = backgroundData?.bitmap
        // A missing or recycled background falls back to the photo, even in SKETCH_SINGLE_BG.
        if (state.selectedSketchMode == SketchMode.SKETCH_SINGLE_BG && background != null && !background.isRecycled) {
            val photoBounds = RectF(0f, 0f, photo.width.toFloat(), photo.height.toFloat())
            val matrix = Matrix().apply { setCovering(background.width, background.height, photoBounds) }
            bottomCanvas.drawBitmap(background, matrix, bitmapPaint)
        } else {
            bottomCanvas.drawBitmap(photo, 0f, 0f, photoPaint(state))
        }
    }

    /**
     * The photo loses its colour as the black-and-white value grows (0 keeps it, 100 is grey).
     */
    private fun photoPaint(state: SketchViewState?): Paint? {
        val saturation = state?.sketchProgressViewState?.saturationProgress ?: return null
        return Paint(Paint.FILTER_BITMAP_FLAG).apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply {
                // The value is clamped to 0..100, so 30 gives a saturation of 0.7 and 150 acts as
                // 100.
                setSaturation(1f - saturation.coerceIn(0f, 100f) / 100f)
            })
        }
    }

    /**
     * The opacity is truncated and clamped to 0..255, and it is 255 when there is no state; for
     * example, 300 becomes 255. onDraw and emitResult both use it, so the screen and the result
     * match.
     */
    private fun sketchAlpha(): Int =
        viewState?.sketchProgressViewState?.opacityProgress?.toInt()?.coerceIn(0, 255) ?: 255

    /**
     * Single.create defers the work, so the layers are read only when the Single is subscribed to,
     * on the subscribing thread.
     */
    fun getResultBitmapObservable(): Single<Bitmap> = Single.create { emitResult(this, it) }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateMatrix()
    }

    private fun updateMatrix() {
        val bitmap = sourceBitmap ?: return
        // CENTER fits the whole photo inside the view and keeps its aspect. For example, a
        // 2000x1000 photo in a 1000x1000 view is scaled by 0.5 and sits 250 pixels down.
        drawMatrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            Matrix.ScaleToFit.CENTER
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bottom = bottomBitmap ?: return
        canvas.save()
        // After the concat, both layers are drawn at 0,0 in photo pixels, and the matrix does the
        // scaling.
        canvas.concat(drawMatrix)
        canvas.drawBitmap(bottom, 0f, 0f, bitmapPaint)
        topBitmap?.let {
            sketchPaint.alpha = sketchAlpha()
            canvas.drawBitmap(it, 0f, 0f, sketchPaint)
        }
        canvas.restore()
    }

    companion object {
        /**
         * The photo with the sketch over it at the photo's size; with no photo the emitter fails.
         */
        @JvmStatic
        fun emitResult(view: SketchView, emitter: SingleEmitter<Bitmap>) {
            val bottom = view.bottomBitmap
            if (bottom == null || bottom.isRecycled) {
                emitter.onError(IllegalStateException("no photo"))
                return
            }
            val result = Bitmap.createBitmap(bottom.width, bottom.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            // The bottom layer already holds its filter or background, so it is copied with no
            // paint. The top layer has the same size, since setSketchBitmap creates both layers
            // together.
            canvas.drawBitmap(bottom, 0f, 0f, null)
            view.topBitmap?.let {
                canvas.drawBitmap(it, 0f, 0f, Paint().apply { alpha = view.sketchAlpha() })
            }
            emitter.onSuccess(result)
        }
    }
}
