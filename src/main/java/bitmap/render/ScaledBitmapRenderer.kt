/*
 * Keeps a downscaled copy of a submitted bitmap, redraws it in the background and hands the result
 * to a callback on the main thread. submitBitmap rebuilds the target bitmap, canvas and matrix
 * only when no source is held yet or a compare request arrives. It then stores the callback and
 * pushes the effect type into a subject. The pipeline set up in init collapses bursts of requests,
 * draws the source through the scale matrix onto the shared canvas and passes the scaled bitmap to
 * whichever callback is stored at that moment.
 */
package bitmap.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.math.max

/**
 * Keeps a downscaled copy of a bitmap and handles render requests for it in the background.
 */
class ScaledBitmapRenderer {

    private var sourceBitmap: Bitmap?     = null

    private var scaledBitmap: Bitmap?     = null
    private var canvas: Canvas?           = null
    private var callback: ((Bitmap) -> Unit)? = null

    private val requests = PublishSubject.create<Int>()
    private val scaleMatrix = Matrix()
    private var scaleFactor: Float = 2.0f
    private val paint: Paint = Paint().apply {
        isAntiAlias = true
    }

    /**
     * Sets up the downscaled copy when there is none yet or when [isCompareRequest] is set,
     * so that its longer side is at most [SMALL_THRESHOLD] pixels, then queues a render request.
     */
    fun submitBitmap(
        bitmap: Bitmap?, effectType: Int, isCompareRequest: Boolean, callback: (Bitmap) -> Unit) {
        // Null, recycled or empty bitmaps are ignored, so no request is queued and the earlier
        // callback stays in place.
        if (bitmap == null || bitmap.isRecycled || bitmap.width < 1 || bitmap.height < 1) {
            return
        }

        if (sourceBitmap == null || isCompareRequest) {
            sourceBitmap = bitmap
            val maxSourceBitmapDimen = max(bitmap.width, bitmap.height).toFloat()
            // For example, a 2000x1000 bitmap gives factor 4 and a 500x250 target, while a 400x300
            // bitmap keeps factor 1 and is copied at full size.
            scaleFactor = if (maxSourceBitmapDimen < SMALL_THRESHOLD) {
                1f
            } else {
                maxSourceBitmapDimen / SMALL_THRESHOLD
            }

            scaledBitmap = Bitmap.createBitmap(
                (bitmap.width / scaleFactor).toInt(),
                (bitmap.height / scaleFactor).toInt(),
                Bitmap.Config.ARGB_8888
            )

            canvas = Canvas(scaledBitmap!!)

            // The inverse factor shrinks the full source so it exactly covers the target canvas
            // when drawn.
            val finalScaleFactor = 1 / scaleFactor
            scaleMatrix.setScale(finalScaleFactor, finalScaleFactor)
        }

        // Only the latest callback is kept, and results are delivered to it even for requests
        // queued before it was set.
        this.callback = callback
        requests.onNext(effectType)
    }

    companion object {
        /**
         * The longest side, in pixels, that the scaled copy may have.
         */
        private const val SMALL_THRESHOLD = 500f
    }

    init {
        val compositeDisposable = CompositeDisposable()
        // A 1 ms debounce drops all but the last of closely spaced requests. The effect type is
        // never used, drawing runs on the computation scheduler and delivery runs on the main
        // thread.
        compositeDisposable.add(
            requests
                .debounce(1, TimeUnit.MILLISECONDS, Schedulers.computation())
                .doOnNext {
                    val source = sourceBitmap
                    // The source is checked again because it may be recycled between submission
                    // and drawing.
                    if (source != null && !source.isRecycled) {
                        canvas?.drawBitmap(source, scaleMatrix, paint)
                    }
                }
                .filter { scaledBitmap != null }
                .map { scaledBitmap!! }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { rendered ->
                    callback?.invoke(rendered)
                }
        )
    }

}
