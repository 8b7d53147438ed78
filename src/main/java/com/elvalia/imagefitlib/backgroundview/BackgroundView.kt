/*
 * Draws the fit canvas in the view and, through getResultBitmap, at photo resolution. Both paths
 * size the canvas with canvasSize and paint it with drawFit, so they produce the same layout.
 * setBitmap drops the cached blur, and setBackgroundModel starts an asynchronous texture read when
 * a texture is picked; that read redraws once its image arrives. drawMatrix, bitmapPaint and the
 * blur cache are shared by every draw and used on the main thread. Only the aspect ratio is
 * restored from saved state; the owner must set the photo and background again.
 */
package com.elvalia.imagefitlib.backgroundview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import app.ext.setCovering
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import app.texture.TextureItemEvent
import backgroundmodel.BackgroundModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.blur.BlurModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.color.ColorModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.gradient.GradientModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.singlecolor.SingleColorModel
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.filebox.core.FileBoxResponse
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.Origin
import com.elvalia.imagenativelib.ImageNative
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The fit canvas of the square fit screen: the photo fitted whole into a canvas of the chosen
 * aspect ratio (ASPECT_FREE: the photo's own ratio), over the chosen background (the photo
 * blurred to fill the canvas, a colour, a gradient or a texture tiled over it). getResultBitmap draws the same canvas at the
 * photo's resolution (its longer side kept).
 */
class BackgroundView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Bitmap filtering smooths both the scaled photo and the small blurred copy stretched over the
     * canvas.
     */
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    /**
     * Reused by drawCovering and by the photo step in drawFit. The photo step calls setScale,
     * which resets the matrix, so the background's transform never carries over.
     */
    private val drawMatrix = Matrix()
    /**
     * The canvas rectangle in view coordinates from the last onDraw.
     */
    private val viewBounds = RectF()

    private var bitmap: Bitmap? = null
    /**
     * Cached blur of the current photo; blurredModel records which model it was made for.
     */
    private var blurredBitmap: Bitmap? = null
    private var blurredModel: BlurModel? = null

    // The picked texture's image, once its file is loaded (a texture with another id: null).
    private val texturePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val textureMatrix = Matrix()
    private var textureBitmap: Bitmap? = null
    /**
     * Set only when a read succeeds, so it always names the texture that textureBitmap shows.
     */
    private var textureId: String? = null
    /**
     * The read in flight, if any; a new read disposes it first.
     */
    private var textureLoad: Disposable? = null

    /**
     * Starts at 1:1 until updateAspectRatio is called.
     */
    var aspectRatio: AspectRatio = AspectRatio.ASPECT_INS_1_1
        private set

    var backgroundModel: BackgroundModel? = null
        private set

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        // Clears the blur cache so the next blur draw rebuilds it from the new photo; the texture
        // image is kept.
        blurredBitmap = null
        invalidate()
    }

    fun updateAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        invalidate()
    }

    fun setBackgroundModel(backgroundModel: BackgroundModel?) {
        this.backgroundModel = backgroundModel
        // Other kinds need no loading, because drawFit paints them from their own fields.
        if (backgroundModel is TextureItemEvent) {
            loadTexture(backgroundModel)
        }
        invalidate()
    }

    /**
     * Reads the picked texture's image once the texture view model has it (bundled: from the
     * assets; remote: the file box's copy, where the texture view model downloaded it).
     */
    private fun loadTexture(event: TextureItemEvent) {
        val texture = event.textureItemViewState.textureDataModel.texture
        // An empty texture, or the one already shown, needs no read. textureId changes only on
        // success, so picking a texture again while its read is running restarts that read.
        if (texture.isEmpty() || texture.textureId == textureId) return
        // Skipped until the download is finished; a later event with isDownloaded true starts the
        // read.
        if (event.textureItemViewState.textureLoadResult?.isDownloaded != true) return
        val url = texture.textureUrl ?: return
        // Disposing the earlier read stops a slower one from overwriting the newer texture.
        textureLoad?.dispose()
        val image: Observable<Bitmap> = if (event.textureItemViewState.textureDataModel.origin == Origin.ASSET) {
            Observable.fromCallable { context.assets.open(url).use { BitmapFactory.decodeStream(it) } }
        } else {
            // A file box with the same seven-day external config is built on each call. Only the
            // first Success response is used; if none arrives, nothing is set.
            FileCacheFactory.create(context, FileBoxConfig(TimeUnit.DAYS.toMillis(7L), DirectoryType.EXTERNAL))
                .get(FileBoxRequest(url))
                .filter { it is FileBoxResponse.Success }
                .take(1)
                .map { BitmapFactory.decodeFile(it.record.originalFilePath) }
        }
        // Failures are ignored, so textureBitmap and textureId keep their old values and
        // drawTexture paints this texture's area white.
        textureLoad = image
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                textureBitmap = it
                textureId = texture.textureId
                invalidate()
            }, {})
    }

    /**
     * The fitted photo over its background, or null while there is no photo.
     */
    fun getResultBitmap(): Bitmap? {
        val source = bitmap ?: return null
        val size = canvasSize(source)
        // For example, a 4000x3000 photo at 1:1 gives a 4000x4000 result.
        val result = Bitmap.createBitmap(size.first, size.second, Bitmap.Config.ARGB_8888)
        drawFit(Canvas(result), RectF(0f, 0f, size.first.toFloat(), size.second.toFloat()), source)
        return result
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap ?: return
        val size = canvasSize(source)
        // The canvas is shown whole in the view, centred.
        val scale = minOf(width / size.first.toFloat(), height / size.second.toFloat())
        val w = size.first * scale
        val h = size.second * scale
        viewBounds.set((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f)
        drawFit(canvas, viewBounds, source)
    }

    override fun onSaveInstanceState(): Parcelable {
        // EMPTY_STATE is used when the parent returns null, so the saved state always has a parent
        // state.
        return BackgroundViewState(super.onSaveInstanceState() ?: BaseSavedState.EMPTY_STATE).also {
            it.bounds = RectF(viewBounds)
            it.aspectRatio = aspectRatio
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is BackgroundViewState) {
            super.onRestoreInstanceState(state.superState)
            // Only the aspect ratio is restored; the photo and background model are not restored
            // here.
            aspectRatio = state.aspectRatio
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    /**
     * Width and height of the canvas: the photo fits in it whole and touches two opposite sides.
     */
    private fun canvasSize(source: Bitmap): Pair<Int, Int> {
        // A ratio with a non-positive side keeps the photo's own size.
        if (aspectRatio.widthRatio <= 0f || aspectRatio.heightRatio <= 0f) {
            return Pair(source.width, source.height)
        }
        val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
        // A photo wider than the ratio keeps its width and gains height; otherwise it keeps its
        // height. For example, a 3000x4000 photo at 16:9 has 0.75 < 1.78, so the canvas is
        // round(4000*1.78) = 7111 by 4000.
        return if (source.width / source.height.toFloat() > ratio) {
            Pair(source.width, Math.round(source.width / ratio).coerceAtLeast(1))
        } else {
            Pair(Math.round(source.height * ratio).coerceAtLeast(1), source.height)
        }
    }

    private fun drawFit(canvas: Canvas, bounds: RectF, source: Bitmap) {
        canvas.save()
        // The clip limits full-canvas fills such as drawColor and drawPaint to the bounds; restore
        // at the end removes it.
        canvas.clipRect(bounds)
        // colorHex must be a form that Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException. A null or unrecognised model paints white.
        when (val model = backgroundModel) {
            is BlurModel -> drawCovering(canvas, bounds, blurred(source, model))
            is ColorModel -> canvas.drawColor(Color.parseColor(model.colorHex))
            is SingleColorModel -> canvas.drawColor(Color.parseColor(model.colorHex))
            is GradientModel -> GradientDrawable(model.orientation, intArrayOf(model.startColor, model.endColor)).apply {
                // toInt truncates the float bounds, so the gradient can fall up to a pixel short
                // on each side.
                setBounds(bounds.left.toInt(), bounds.top.toInt(), bounds.right.toInt(), bounds.bottom.toInt())
                draw(canvas)
            }
            is TextureItemEvent -> drawTexture(canvas, bounds, model, source)
            else -> canvas.drawColor(Color.WHITE)
        }
        // The photo itself, fitted whole and centred.
        val scale = minOf(bounds.width() / source.width, bounds.height() / source.height)
        // For example, a 3000x4000 photo in 7111x4000 bounds gets scale min(2.37, 1.0) = 1 and is
        // shifted right by (7111-3000)/2 = 2055.5.
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(
            bounds.centerX() - source.width * scale / 2f,
            bounds.centerY() - source.height * scale / 2f
        )
        canvas.drawBitmap(source, drawMatrix, bitmapPaint)
        canvas.restore()
    }

    /**
     * The photo scaled to cover the bounds (cropped at the sides that overflow).
     */
    private fun drawCovering(canvas: Canvas, bounds: RectF, background: Bitmap) {
        drawMatrix.setCovering(background.width, background.height, bounds)
        canvas.drawBitmap(background, drawMatrix, bitmapPaint)
    }

    /**
     * The texture repeated over the bounds: repeatCount tiles across the width, else the image at
     * its own size in photo pixels. White until its image is loaded.
     */
    private fun drawTexture(canvas: Canvas, bounds: RectF, event: TextureItemEvent, source: Bitmap) {
        canvas.drawColor(Color.WHITE)
        val texture = textureBitmap ?: return
        // A bitmap from an earlier pick is never drawn for a newer one; the area stays white until
        // the new image arrives.
        if (textureId != event.textureItemViewState.textureDataModel.texture.textureId) return
        // A null count is treated as 0, which uses the photo-pixel size.
        val repeatCount = event.textureItemViewState.textureDataModel.texture.repeatCount ?: 0
        val scale = if (repeatCount > 0) {
            // For example, 1080 px bounds with a 200 px texture and repeatCount 3 give scale 1.8,
            // so each tile is 360 px wide.
            bounds.width() / (texture.width * repeatCount)
        } else {
            // This is the screen size of one photo pixel; in getResultBitmap the bounds equal the
            // canvas, so the scale is 1.
            bounds.width() / canvasSize(source).first
        }
        textureMatrix.setScale(scale, scale)
        // Tiles start at the canvas's top-left corner in both the view and the result, so the
        // pattern lines up between them.
        textureMatrix.postTranslate(bounds.left, bounds.top)
        texturePaint.shader = BitmapShader(texture, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT).apply {
            setLocalMatrix(textureMatrix)
        }
        // The canvas is clipped to the bounds.
        canvas.drawPaint(texturePaint)
    }

    /**
     * A small copy of the photo blurred by the model's level (0: sharp), kept while the photo and
     * level stay the same.
     */
    private fun blurred(source: Bitmap, model: BlurModel): Bitmap {
        // Reused only while the model equals the one the cache was made for; setBitmap clears the
        // cache when the photo changes.
        blurredBitmap?.takeIf { blurredModel == model }?.let { return it }
        // For example, a 4000x3000 photo gives scale 0.075 and a 300x225 copy; photos up to 300 px
        // keep their size.
        val scale = minOf(1f, BLUR_SIZE / maxOf(source.width, source.height).toFloat())
        // The mutable copy keeps the blur off the photo itself, since createScaledBitmap can
        // return the source when no scaling is needed.
        val small = Bitmap.createScaledBitmap(
            source,
            (source.width * scale).toInt().coerceAtLeast(1),
            (source.height * scale).toInt().coerceAtLeast(1),
            true
        ).copy(Bitmap.Config.ARGB_8888, true)
        // For example, level 5 gives radius 20.
        ImageNative.blur(small, model.blurLevel * BLUR_RADIUS_STEP)
        blurredBitmap = small
        blurredModel = model
        return small
    }

    companion object {
        /**
         * BLUR_SIZE is the longest side, in pixels, of the blur copy; BLUR_RADIUS_STEP is the
         * radius added per blur level.
         */
        private const val BLUR_SIZE = 300f
        private const val BLUR_RADIUS_STEP = 4
    }
}
