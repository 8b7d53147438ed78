/*
 * Produces a blurred, downscaled copy of a bitmap and merges rapid blur-level changes into one
 * result. updateBlur checks the input, builds a reusable buffer, canvas and scaling matrix when
 * needed, and pushes the level into a subject. After a 100 ms debounce, the pipeline repaints the
 * source into the buffer, runs ImageNative.blur on it, and passes the buffer to the latest
 * callback on the main thread.
 */
package com.elvalia.imagenativelib.blur

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import com.elvalia.imagenativelib.ImageNative
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlin.math.max
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ImageBlur {

    private var sourceBitmap: Bitmap? = null
    private var blurredBitmap: Bitmap? = null
    private var canvas: Canvas? = null

    private val blurLevelSubject: PublishSubject<Int> = PublishSubject.create()
    private val disposables = CompositeDisposable()

    private var scale = 2f
    private var matrix = Matrix()
    private val paint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * Only the most recent callback is kept, so an emission invokes whichever one is set when it
     * finishes.
     */
    private var onComplete: ((Bitmap) -> Unit)? = null

    init {
        observeBlurLevel()
    }

    // Downscale factor so that the longer side ends up at about 500 px.
    private fun computeScale(maxSize: Int) = if (maxSize < 500) {
        // Small images are never upscaled; a 1200 px side gives 2.4, which makes the buffer side
        // 500.
        1f
    } else {
        (maxSize / 500f)
    }

    @SuppressLint("CheckResult")
    private fun observeBlurLevel() {

        val blurDisposable = blurLevelSubject
            .debounce(100, TimeUnit.MILLISECONDS)
            .doOnNext {
                // Repainting the source first means each level blurs fresh source pixels rather
                // than the previous result.
                drawToCanvas()
            }
            .filter {
                blurredBitmap != null && !blurredBitmap!!.isRecycled
            }
            .map { t: Int ->
                ImageNative.blur(blurredBitmap!!, t)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (blurredBitmap != null && !blurredBitmap!!.isRecycled) {
                    // The callback receives the shared buffer itself, which the next emission
                    // draws over.
                    onComplete?.invoke(blurredBitmap!!)
                }
            }

        disposables.add(blurDisposable)
    }

    private fun drawToCanvas() {

        sourceBitmap?.let { sourceBitmap ->

            canvas?.let {
                it.drawBitmap(sourceBitmap, matrix, paint)
            }
        }
    }

    fun updateBlur(
        bitmap: Bitmap?,
        blurLevel: Int,
        isScaleChanged: Boolean,
        onComplete: (Bitmap) -> Unit = {}
    ) {

        // Unusable input is dropped silently, with no buffer change and no callback.
        if (bitmap == null || bitmap.isRecycled || bitmap.width < 1 || bitmap.height < 1) {
            return
        }

        // Without a scale change, a different bitmap passed later is ignored and the stored source
        // is redrawn.
        if (sourceBitmap == null || isScaleChanged) {

            sourceBitmap = bitmap

            scale = computeScale(max(bitmap.width, bitmap.height))

            // For example, 2000×1000 gives a scale of 4, a 500×250 buffer and a matrix of 0.25.
            blurredBitmap = Bitmap.createBitmap(
                (bitmap.width / scale).toInt(),
                (bitmap.height / scale).toInt(),
                Bitmap.Config.ARGB_8888
            )

            canvas = Canvas(blurredBitmap!!)
            matrix.setScale(1f / scale, 1f / scale)
        }

        this.onComplete = onComplete
        blurLevelSubject.onNext(blurLevel)
    }

    /**
     * Stays at 2 until a first valid bitmap sets it.
     */
    fun getScale() = scale

    companion object
}
