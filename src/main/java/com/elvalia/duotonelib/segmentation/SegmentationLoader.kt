/*
 * Produces a segmentation mask for a bitmap and publishes Progress, Success or Failure events
 * through resultStream. It reuses a PNG mask cached under the app cache directory when one can be
 * read. startSegmentation runs on the io scheduler: it checks the input, tries loadMaskBitmap, and
 * otherwise calls SegmentationManager while a 100 ms tick counter emits Progress. A new mask is
 * then stored with saveMaskBitmap. Only one run is kept in disposable, and dispose cancels it.
 */
package com.elvalia.duotonelib.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import io.reactivex.Observable
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.schedulers.Schedulers
import app.segmentation.SegmentationManager
import rxutils.disposeSafely

class SegmentationLoader(private val context: Context) {

    /**
     * BehaviorSubject replays the latest result to new subscribers; it only ever receives onNext
     * here, so resultStream stays open across runs.
     */
    private val resultSubject = BehaviorSubject.create<SegmentationResult>()
    val resultStream: Observable<SegmentationResult>
        get() = resultSubject

    private var disposable: Disposable? = null

    // Emits a counter every 100 ms as stand-in progress while segmenting
    private fun getFakeProgress(): Observable<Int> {
        // Emits 0 through 99, then take(100) ends it after about 10 seconds, even if segmentation
        // is still running.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(100)
            .map { it.toInt() }
    }

    private fun loadMaskBitmap(maskBitmapFileKey: String): Bitmap? {
        val options = BitmapFactory.Options()
        // With inJustDecodeBounds, decodeFile only fills outWidth and outHeight, without
        // allocating pixels.
        options.inJustDecodeBounds = true

        val path = getMaskFilePath(maskBitmapFileKey)

        BitmapFactory.decodeFile(path, options)
        // Bounds that are not positive mean no readable mask is cached for this key, so
        // segmentation must run.
        if (options.outWidth > 0 && options.outHeight > 0) {
            // ALPHA_8 allocates one byte per pixel at the cached file's size; this bitmap and the
            // path are passed to OpenCVLib.readBitmapFromFile.
            val maskBitmap = Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(path, maskBitmap)
            return maskBitmap
        } else {
            return null
        }
    }

    private fun getMaskFilePath(maskBitmapFileKey: String): String {
        // A key of abc gives cacheDir/mask_duo_tone/abc.png, so a repeated key maps to the same
        // cached file.
        return context.cacheDir.path + File.separator + "mask_duo_tone" + File.separator + maskBitmapFileKey + ".png"
    }

    private fun saveMaskBitmap(maskBitmap: Bitmap?, maskBitmapFileKey: String) {
        val path = getMaskFilePath(maskBitmapFileKey)
        val parentDir = File(path).parentFile
        // Creates mask_duo_tone on first use so the save has a directory.
        parentDir?.mkdirs()
        OpenCVLib.saveBitmapToFile(path, maskBitmap)
    }

    fun startSegmentation(originalBitmap: Bitmap?, maskBitmapFileKey: String) {
        // A new call disposes the previous run before replacing the stored disposable, so an
        // earlier run cannot emit into resultSubject.
        disposeSafely(disposable)
        disposable = Observable.create<SegmentationResult> { source ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            val emitter = source.serialize()
            // A null bitmap is reported as a Failure value followed by completion, not as an Rx
            // error.
            if (originalBitmap == null) {
                val error: Throwable = IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                emitter.onNext(SegmentationResult.Failure(error))
                emitter.onComplete()
                return@create
            }

            // A cache hit emits Success at once, with no Progress events and no segmentation.
            val segmentationBitmapUrl = loadMaskBitmap(maskBitmapFileKey)

            if (segmentationBitmapUrl != null) {
                val userSelectedMaskFilePath = getMaskFilePath(maskBitmapFileKey)
                emitter.onNext(
                    SegmentationResult.Success(
                        originalBitmap,
                        segmentationBitmapUrl,
                        userSelectedMaskFilePath
                    )
                )
                emitter.onComplete()
            } else {

                // Ticks run on their own io subscription, so they keep arriving while segment
                // blocks this thread.
                val progressDispoable = getFakeProgress().subscribeOn(
                    Schedulers.io()
                ).subscribe { progress -> emitter.onNext(SegmentationResult.Progress(progress)) }

                try {
                    val segmentationResult =
                        SegmentationManager(context.applicationContext).segment(originalBitmap)

                    // Stops progress before the Success emission so no Progress event follows it;
                    // on an exception the catch below disposes it.
                    disposeSafely(progressDispoable)

                    val segmentedBitmap = segmentationResult.segmentedBitmap
                    saveMaskBitmap(segmentedBitmap, maskBitmapFileKey)

                    val userSelectedMaskFilePath = getMaskFilePath(maskBitmapFileKey)
                    emitter.onNext(
                        SegmentationResult.Success(
                            originalBitmap,
                            segmentedBitmap,
                            userSelectedMaskFilePath
                        )
                    )
                } catch (e: Exception) {
                    disposeSafely(progressDispoable)
                    emitter.onNext(SegmentationResult.Failure(e))
                } finally {
                    // Completes the stream after either the Success or the Failure emission.
                    emitter.onComplete()
                }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // observeOn has moved delivery to the main thread, so resultSubject is fed only
                // from there.
                resultSubject.onNext(it)
            }
    }

    fun dispose() {
        disposeSafely(disposable)
    }
}
