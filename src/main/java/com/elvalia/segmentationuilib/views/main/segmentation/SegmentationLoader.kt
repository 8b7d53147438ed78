package com.elvalia.segmentationuilib.views.main.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.segmentation.SegmentationManager
import java.io.File
import java.util.concurrent.TimeUnit

class SegmentationLoader(private val context: Context) {

    private val resultSubject = BehaviorSubject.create<SegmentationResult>()

    private var maskDisposable: Disposable? = null

    /**
     * Emits 0..99 every 100 ms, reaching 99 after about 10 seconds regardless of real model
     * progress.
     */
    private fun createFakeProgress(): Observable<Int> {
        return Observable.interval(100, TimeUnit.MILLISECONDS).take(100).map { it.toInt() }
    }

    private fun loadMaskBitmap(maskBitmapFileKey: String): Bitmap? {
        val options = BitmapFactory.Options()
        // First pass reads only the dimensions so the full image is not decoded twice.
        options.inJustDecodeBounds = true
        val maskBitmapPath = buildMaskPath(maskBitmapFileKey)
        BitmapFactory.decodeFile(maskBitmapPath, options)

        // A dimension that is not positive means no readable file exists for the key, so the
        // caller falls back to running the model.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null
        }

        //Bitmap read
        val maskBitmap = Bitmap.createBitmap(
            options.outWidth,
            options.outHeight,
            Bitmap.Config.ALPHA_8
        )
        // ALPHA_8 keeps one byte per pixel for the single-channel mask.
        OpenCVLib.readBitmapFromFile(maskBitmapPath, maskBitmap)

        return maskBitmap
    }

    private fun saveMaskBitmap(bitmap: Bitmap, maskBitmapFileKey: String) {
        val maskBitmapPath = buildMaskPath(maskBitmapFileKey)
        File(maskBitmapPath).parentFile?.mkdirs()
        OpenCVLib.saveBitmapToFile(maskBitmapPath, bitmap)
    }

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {

        val segmentationObservable = Observable.create<SegmentationResult> { source ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            val emitter = source.serialize()

            if (bitmap != null && bitmap.isRecycled.not()) {

                //check is there a saved mask bitmap
                //if so load it and return it.
                val loadedMaskBitmap = loadMaskBitmap(maskBitmapFileKey)
                // A cached mask for this key skips the model entirely and completes without
                // progress events.
                if (loadedMaskBitmap != null) {

                    val maskBitmapPath = buildMaskPath(maskBitmapFileKey)

                    emitter.onNext(
                        SegmentationResult.Success(
                            maskBitmap = loadedMaskBitmap,
                            editedBitmap = null,
                            originalBitmap = bitmap,
                            maskFilePath = maskBitmapPath
                        )
                    )

                    emitter.onComplete()

                    //return immediately otherwise continue to segmentation model
                    return@create
                }

                //if there is no mask bitmap, continue to segmentation model

                val fakeProgressDisposable = createFakeProgress()
                    .subscribeOn(Schedulers.computation())
                    .subscribe { progress ->
                        emitter.onNext(SegmentationResult.Progress(progress))
                    }

                // Any failure, including the model or file save, becomes a Failure item rather
                // than an error signal, so subscribers of the shared subject never terminate.
                try {

                    //model segmentation
                    val segmentationVideoProcessor = SegmentationManager(context.applicationContext)
                    val resultBitmap = segmentationVideoProcessor.segment(bitmap)

                    //stop fake progress (disposing kills all progress so it needs to be disposed here if progress is not finished)
                    if (fakeProgressDisposable.isDisposed.not()) {
                        // Stops progress emissions so no Progress event arrives after Success.
                        fakeProgressDisposable.dispose()
                    }

                    //mask bitmap
                    saveMaskBitmap(resultBitmap.segmentedBitmap, maskBitmapFileKey)

                    val maskBitmap = resultBitmap.segmentedBitmap
                    val maskBitmapPath = buildMaskPath(maskBitmapFileKey)

                    emitter.onNext(
                        SegmentationResult.Success(
                            maskBitmap = maskBitmap,
                            editedBitmap = null,
                            originalBitmap = bitmap,
                            maskFilePath = maskBitmapPath
                        )
                    )
                } catch (ioException: Exception) {
                    fakeProgressDisposable.dispose()
                    emitter.onNext(
                        SegmentationResult.Failure(ioException)
                    )
                } finally {
                    // Runs on both success and failure so the stream always completes.
                    emitter.onComplete()
                }
            } else {
                val error =
                    IllegalArgumentException("Segmentation Error. Given bitmap is null or recycled.")
                emitter.onNext(SegmentationResult.Failure(error))
                emitter.onComplete()
            }
        }

        // Each call disposes the previous run before storing the new disposable, so earlier
        // runs stop delivering to the same subject.
        maskDisposable?.dispose()
        maskDisposable = segmentationObservable
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { resultSubject.onNext(it) }
    }

    fun getResultSubject(): Observable<SegmentationResult> = resultSubject

    /**
     * Stops the running segmentation, if any; its result is not delivered.
     */
    fun destroy() {
        maskDisposable?.dispose()
    }

    private fun buildMaskPath(maskBitmapFileKey: String): String {
        // Example: key "abc" gives <cacheDir>/mask_spiral/abc.png.
        return context.cacheDir.path + "${File.separator}mask_spiral${File.separator}${maskBitmapFileKey}.png"
    }
}
