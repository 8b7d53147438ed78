/*
 * Runs image segmentation off the main thread and publishes progress, success or error results
 * through a subject that callers observe. startSegmentation builds a one-shot Observable. It first
 * looks for a cached mask PNG in the app cache, keyed by maskBitmapFileKey. A cache hit completes
 * at once. A miss runs SegmentationManager while a timer emits progress, then writes the new mask
 * to the cache. Each new start disposes the previous run, and dispose stops the current one.
 */
package com.elvalia.popartlib.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import rxutils.disposeIfNotDisposed
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import app.segmentation.SegmentationManager

internal class SegmentationLoader(private val context: Context) {

    //region Variables

    private var disposable: Disposable? = null

    /**
     * BehaviorSubject replays the latest result to new subscribers, and this class never completes
     * it, so it outlives individual runs.
     */
    private val resultSubject = BehaviorSubject.create<SegmentationResult>()

    //endregion

    //region Public

    val resultSubjectObservable: Observable<SegmentationResult> = resultSubject

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // Calling again disposes the previous run before replacing the stored disposable.
        disposable?.disposeIfNotDisposed()
        disposable = Observable.create { emitter: ObservableEmitter<SegmentationResult> ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            runSegmentation(bitmap, maskBitmapFileKey, emitter.serialize())
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Only onNext is forwarded, so the end of a run does not complete the shared
                // subject.
                resultSubject.onNext(it)
            }
    }

    fun dispose() {
        // The subject stays open, so startSegmentation can still be called after this.
        disposable?.disposeIfNotDisposed()
    }

    //endregion

    //region Segmentation

    private fun runSegmentation(
        bitmap: Bitmap?,
        maskBitmapFileKey: String,
        emitter: ObservableEmitter<SegmentationResult>
    ) {
        // A null bitmap yields one Error and completes without touching the cache.
        if (bitmap == null) {
            emitter.onNext(
                SegmentationResult.Error(IllegalArgumentException("Segmentation Error. Given bitmap is null."))
            )
            emitter.onComplete()
            return
        }

        // A readable cached mask for this key skips segmentation entirely and emits no Progress.
        val maskBitmap = loadMaskBitmap(maskBitmapFileKey)
        if (maskBitmap != null) {
            val maskPath = buildMaskPath(maskBitmapFileKey)
            emitter.onNext(
                SegmentationResult.Success(
                    originalBitmap = bitmap,
                    maskBitmap = maskBitmap,
                    maskFilePath = maskPath
                )
            )
            emitter.onComplete()
            return
        }

        // The timer emits 0, 1, … 99, one value per 100 ms, independent of real work. After about
        // 10 seconds it stops even if segment is still running.
        val progressDisposable = createFakeProgress()
            .subscribeOn(Schedulers.computation())
            .subscribe {
                emitter.onNext(SegmentationResult.Progress(it))
            }

        try {
            // segment blocks this computation thread. The timer is disposed as soon as it returns
            // and before saving, so no Progress follows the result.
            val result: SegmentationResult.Success = SegmentationManager(context.applicationContext)
                .segment(bitmap)
                .also { progressDisposable.disposeIfNotDisposed() }
                .let {
                    saveMaskBitmap(it.segmentedBitmap, maskBitmapFileKey)
                    SegmentationResult.Success(
                        originalBitmap = bitmap,
                        maskBitmap = it.segmentedBitmap,
                        maskFilePath = buildMaskPath(maskBitmapFileKey)
                    )
                }

            emitter.onNext(result)

        } catch (ex: Exception) {
            // On failure the timer is stopped and an Error is emitted; the finally block completes
            // the emitter on both paths.
            progressDisposable.disposeIfNotDisposed()
            emitter.onNext(SegmentationResult.Error(ex))
        } finally {
            emitter.onComplete()
        }
    }

    private fun createFakeProgress(): Observable<Int> {
        // interval counts from 0, so take(100) ends the stream after emitting 99.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(100)
            .map { it.toInt() }
    }

    private fun loadMaskBitmap(maskBitmapFileKey: String): Bitmap? {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true

        val maskPath = buildMaskPath(maskBitmapFileKey)
        BitmapFactory.decodeFile(maskPath, options)

        // A size that is not positive means the file is missing or not decodable, so treat it as
        // no cache.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null

        // The bitmap is ALPHA_8, one byte per pixel, sized to the file and then filled by
        // OpenCVLib.readBitmapFromFile.
        return Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
            .also { OpenCVLib.readBitmapFromFile(maskPath, it) }
    }

    private fun saveMaskBitmap(bitmap: Bitmap, maskBitmapFileKey: String) {
        val maskPath = buildMaskPath(maskBitmapFileKey)

        val file = File(maskPath)
        // The mask_pop_art directory is created on first save, and the mkdirs result is not
        // checked.
        file.parentFile?.mkdirs()

        OpenCVLib.saveBitmapToFile(maskPath, bitmap)
    }

    /**
     * Key "abc" gives <cacheDir>/mask_pop_art/abc.png. A reused key returns the earlier mask even
     * for a different bitmap.
     */
    private fun buildMaskPath(maskBitmapFileKey: String): String {
        return context.cacheDir.path +
                File.separator +
                "mask_pop_art" +
                File.separator +
                maskBitmapFileKey +
                ".png"
    }

    //endregion
}
