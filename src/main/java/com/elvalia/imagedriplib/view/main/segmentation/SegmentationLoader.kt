/*
 * Segments a bitmap on a background thread and caches the resulting mask as a PNG under the app
 * cache directory, keyed by a caller string. startSegmentation either reuses a cached mask or runs
 * SegmentationManager while a timer emits progress ticks, then saves the mask and computes its
 * bounding rectangle. Every Progress, Success or Error result is pushed on the main thread into
 * one shared subject. Starting a new run or calling cancelSegmentation disposes the current run.
 */
package com.elvalia.imagedriplib.view.main.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import io.reactivex.Observable
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.disposables.Disposable
import rxutils.disposeIfNotDisposed
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.segmentation.SegmentationManager
import java.io.File
import java.util.concurrent.TimeUnit

class SegmentationLoader(private val context: Context) {

    /**
     * Replays the latest result to late subscribers; only onNext is ever called, so it keeps
     * serving results across runs.
     */
    private val resultSubject: BehaviorSubject<SegmentationResult> = BehaviorSubject.create()
    private var segmentationDisposable: Disposable? = null

    /**
     * Stops the current run from reaching the subject but emits nothing itself, so subscribers
     * keep the last result they saw.
     */
    fun cancelSegmentation() {
        segmentationDisposable?.disposeIfNotDisposed()
    }

    fun startSegmentation(
        bitmap: Bitmap?,
        maskBitmapFileKey: String
    ) {
        val observable = Observable.create<SegmentationResult> { source ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            val emitter = source.serialize()
            if (bitmap != null) {
                // Reuse a mask cached from an earlier run for the same key.
                val existingMaskBitmap = loadMaskBitmap(maskBitmapFileKey)
                // A cache hit emits Success directly, with no Progress events before it.
                if (existingMaskBitmap != null) {
                    emitter.onNext(
                        SegmentationResult.Success(
                            segmentedBitmap = existingMaskBitmap,
                            segmentedBitmapRect = calculateBorderRect(existingMaskBitmap),
                            maskFilePath = getMaskFilePath(maskBitmapFileKey),
                            maskBitmap = null,
                            sourceBitmap = bitmap
                        )
                    )
                    emitter.onComplete()
                    return@create
                }

                // Runs on its own computation thread, apart from the segmentation call that
                // follows.
                val progressDisposable = createFakeProgress()
                    .subscribeOn(Schedulers.computation())
                    .subscribe { progress -> emitter.onNext(SegmentationResult.Progress(progress)) }

                try {
                    val segmentationResult = SegmentationManager(context.applicationContext).segment(bitmap)
                    // Stopping the timer before emitting Success ensures no Progress can follow
                    // the final result.
                    progressDisposable.disposeIfNotDisposed()

                    // An exception thrown while saving lands in the catch block, so Error is
                    // emitted instead of Success.
                    saveMaskBitmap(segmentationResult.segmentedBitmap, maskBitmapFileKey)

                    emitter.onNext(
                        SegmentationResult.Success(
                            segmentedBitmap = segmentationResult.segmentedBitmap,
                            segmentedBitmapRect = calculateBorderRect(segmentationResult.segmentedBitmap),
                            maskFilePath = getMaskFilePath(maskBitmapFileKey),
                            maskBitmap = null,
                            sourceBitmap = bitmap
                        )
                    )
                } catch (exception: Exception) {
                    progressDisposable.disposeIfNotDisposed()
                    emitter.onNext(SegmentationResult.Error(exception))
                } finally {
                    // Completes the stream after both Success and Error.
                    emitter.onComplete()
                }
            } else {
                // A null bitmap yields an Error without reading or writing the cache.
                val nullException = IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                emitter.onNext(SegmentationResult.Error(nullException))
                emitter.onComplete()
            }
        }

        // The previous run is disposed first, so it cannot deliver a stale result to the subject.
        segmentationDisposable?.disposeIfNotDisposed()
        segmentationDisposable = observable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Delivered on the main thread because of observeOn above.
                resultSubject.onNext(it)
            }
    }

    fun getResultObservable(): Observable<SegmentationResult> = resultSubject

    // Emits a simulated progress value every 100 ms while segmentation runs.
    fun createFakeProgress(): Observable<Int> {
        // interval emits Longs 0, 1, 2, and so on; take(100) stops after 99, about 10 seconds in,
        // even if segmentation is still running.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(100)
            .map { progress -> progress.toInt() }
    }

    private fun loadMaskBitmap(maskBitmapFileKey: String): Bitmap? {
        val options = BitmapFactory.Options().apply {
            // Only the dimensions are decoded here, with no pixel allocation. A missing or
            // unreadable file leaves width and height not positive, and the method returns null.
            inJustDecodeBounds = true
        }
        val maskFilePath = getMaskFilePath(maskBitmapFileKey)
        BitmapFactory.decodeFile(maskFilePath, options)

        // A 1000x800 mask allocates an ALPHA_8 bitmap of 800,000 bytes, one byte per pixel.
        if (options.outWidth > 0 && options.outHeight > 0) {
            val maskBitmap =
                Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(maskFilePath, maskBitmap)

            return maskBitmap
        }

        return null
    }

    private fun saveMaskBitmap(maskBitmap: Bitmap?, maskBitmapFileKey: String) {
        val maskFilePath = getMaskFilePath(maskBitmapFileKey)
        val maskFile = File(maskFilePath)
        // Creates the mask_drip directory on the first save; its result is ignored.
        maskFile.parentFile?.mkdirs()

        OpenCVLib.saveBitmapToFile(maskFilePath, maskBitmap)
    }

    private fun getMaskFilePath(maskBitmapFileKey: String): String {
        // Key "abc" maps to <cacheDir>/mask_drip/abc.png, so a later run with the same key reuses
        // this file whatever bitmap is passed.
        return "${context.cacheDir.path}${File.separator}mask_drip${File.separator}$maskBitmapFileKey.png"
    }

    /**
     * Returns an all-zero RectF when the bitmap is null or the border has fewer than two values.
     */
    private fun calculateBorderRect(segmentedBitmap: Bitmap?): RectF {
        val rectF = RectF()

        segmentedBitmap?.let {
            // Border is a flat array of x, y pairs.
            val borderPoints = OpenCVLib.getSegmentationBorder(segmentedBitmap)
            if (borderPoints?.isNotEmpty() == true && borderPoints.size >= 2) {
                // For [10, 20, 30, 40, 50, 60] this runs moveTo(10, 20), lineTo(30, 40),
                // lineTo(50, 60), then closes back to the start.
                val path = Path().apply {
                    moveTo(
                        borderPoints[0].toFloat(),
                        borderPoints[1].toFloat(),
                    )
                    (2 until borderPoints.size)
                        .step(2)
                        .forEach { index ->
                            lineTo(
                                borderPoints[index].toFloat(),
                                borderPoints[index + 1].toFloat()
                            )
                        }
                    close()
                }
                // With straight segments only, the bounds are the min and max of the points; the
                // example above gives left 10, top 20, right 50, bottom 60.
                path.computeBounds(rectF, false)
            }
        }

        return rectF
    }
}
