/*
 * Produces a segmentation mask for a bitmap and reuses a PNG cached by key under the app cache
 * directory when one can be read. startSegmentation cancels any earlier run and then works on a
 * computation thread. It fails for a null bitmap, returns the cached mask if there is one, or runs
 * SegmentationManager while timer progress is emitted. A newly computed mask is saved, and the
 * result is delivered on the main thread into a BehaviorSubject, so new subscribers get the latest
 * result at once.
 */
package com.elvalia.doubleexposurelib.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Observable
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import rxutils.disposeSafely
import app.segmentation.SegmentationManager
import java.io.File
import java.util.concurrent.TimeUnit

class SegmentationLoader(private val context: Context) {
    private var disposable: Disposable? = null
    /**
     * Never completed or errored, so it outlives single runs and receives every run's Progress,
     * Success and Failure values.
     */
    private val resultSubject = BehaviorSubject.create<SegmentationResult>()

    /**
     * Creates a fake observable. Generates numbers between 0..99 with 100 ms period.
     */
    private fun createFakeProgress(): Observable<Int> {
        // Progress comes from the timer, not from the work itself: a segment call finishing within
        // 100 ms emits no Progress, and one running past 10 s stays at 99.
        return Observable.interval(100L, TimeUnit.MILLISECONDS)
            .take(100)
            .map { it.toInt() }
    }

    private fun loadMaskBitmap(maskBitmapFileKey: String): Bitmap? {

        val options = BitmapFactory.Options()
        // This first pass reads only the file header to learn the size, without allocating pixels.
        options.inJustDecodeBounds = true
        val maskFilePath = getMaskFilePath(maskBitmapFileKey)
        BitmapFactory.decodeFile(maskFilePath, options)

        val width = options.outWidth
        val height = options.outHeight

        // A missing or unreadable file gives dimensions that are not positive, which counts as no
        // cached mask.
        if (width <= 0 || height <= 0) {
            return null
        }

        // ALPHA_8 uses one byte per pixel, so a 1000x800 mask takes 800,000 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8)
        OpenCVLib.readBitmapFromFile(maskFilePath, bitmap)

        return bitmap
    }

    private fun saveMaskBitmap(bitmap: Bitmap, maskBitmapFileKey: String) {
        val maskFilePath = getMaskFilePath(maskBitmapFileKey)
        val maskFile = File(maskFilePath)
        // Creates the mask_double_exposure folder on the first save.
        maskFile.parentFile?.mkdirs()
        OpenCVLib.saveBitmapToFile(maskFilePath, bitmap)
    }

    /**
     * Publishes fake progress, then the cached or newly computed mask, to the result subject.
     */
    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // Disposing the earlier subscription keeps its remaining results from reaching the
        // subject.
        disposeSafely(disposable)
        disposable = Observable.create<SegmentationResult> { source ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            val emitter = source.serialize()

            if (bitmap == null) {
                val exc = IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                emitter.onNext(SegmentationResult.Failure(exc))
                emitter.onComplete()
                return@create
            }

            val maskBitmap = loadMaskBitmap(maskBitmapFileKey)
            if (maskBitmap != null) {
                val maskFilePath = getMaskFilePath(maskBitmapFileKey)
                emitter.onNext(SegmentationResult.Success(bitmap, maskBitmap, maskFilePath))
                emitter.onComplete()
                return@create
            }

            val progressDisposable = createFakeProgress()
                .subscribeOn(Schedulers.computation())
                .subscribe {
                    emitter.onNext(SegmentationResult.Progress(it))
                }

            try {
                val segmentationManager = SegmentationManager(context.applicationContext)
                val segmented = segmentationManager.segment(bitmap)

                // Stopping the timer here stops new Progress ticks once the mask exists.
                disposeSafely(progressDisposable)

                // Saving before emitting lets a later run with the same key load the cached mask
                // instead of segmenting again.
                saveMaskBitmap(segmented.segmentedBitmap, maskBitmapFileKey)

                val mask = segmented.segmentedBitmap
                val maskFilePath = getMaskFilePath(maskBitmapFileKey)
                emitter.onNext(SegmentationResult.Success(bitmap, mask, maskFilePath))
            } catch (exception: Exception) {
                disposeSafely(progressDisposable)
                emitter.onNext(SegmentationResult.Failure(exception))
            } finally {
                emitter.onComplete()
            }
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            resultSubject.onNext(it)
        }
    }

    fun dispose() {
        disposeSafely(disposable)
    }

    fun getResultSubject(): Observable<SegmentationResult> = resultSubject

    private fun getMaskFilePath(maskBitmapFileKey: String): String {
        val fileDirPath = context.cacheDir.path +
            File.separator +
            "mask_double_exposure"

        return fileDirPath +
            File.separator +
            "$maskBitmapFileKey.png"
    }
}
