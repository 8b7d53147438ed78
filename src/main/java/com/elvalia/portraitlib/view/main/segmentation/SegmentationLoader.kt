/*
 * Runs a portrait segmentation off the main thread and publishes its progress, mask and mask
 * bounds through a BehaviorSubject on the main thread. startSegmentation first tries a mask cached
 * under the app cache directory for the given key. Only when no mask decodes does it run
 * SegmentationManager, save the new mask under that key and emit it. Progress ticks are sent only
 * while the segmenter runs. All runs share the subject and one disposable, so a new call or
 * release() cancels the run still pending.
 */
package com.elvalia.portraitlib.view.main.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF

import app.segmentation.SegmentationManager

import io.reactivex.Observable

import com.elvalia.opencvlib.OpenCVLib

import io.reactivex.disposables.Disposable

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

class SegmentationLoader(private val context: Context) {

    /**
     * Replays the latest result to new subscribers, so a screen subscribing after a run finished
     * still receives it.
     */
    private val resultSubject = BehaviorSubject.create<SegmentationResult>()

    /**
     * Holds only the chain of the latest run and is replaced on each startSegmentation.
     */
    private var segmentationDisposable: Disposable? = null

    fun getResultObservable(): Observable<SegmentationResult> {
        // Only onNext is forwarded from runs, so this stream never completes between runs.
        return resultSubject
    }

    /**
     * Stops a segmentation still running; its result is then never sent.
     */
    fun release() {
        segmentationDisposable?.dispose()
    }

    // Emits an increasing progress value every 100 ms while the segmentation runs.
    private fun createFakeProgress(): Observable<Int> {
        // take(100) limits the ticks to 0..99, about ten seconds. After 2.5 s the value is about
        // 24, and no ticks follow once 99 is reached, even if segmentation is still running.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(100)
            .map { t -> t.toInt() }
    }

    /**
     * Treats the OpenCVLib result as flat x,y pairs forming a closed polygon and returns its
     * bounding box. With no border, a 200x100 bitmap gives RectF(0, 0, 200, 100).
     */
    private fun computeBorderRect(bitmapForMeasure: Bitmap): RectF {
        val path = Path()
        val rect = RectF()

        var segmentationBorder = OpenCVLib.getSegmentationBorder(bitmapForMeasure)
        if (segmentationBorder == null) {
            segmentationBorder = intArrayOf(
                0,
                0,
                bitmapForMeasure.width,
                0,
                bitmapForMeasure.width,
                bitmapForMeasure.height,
                0,
                bitmapForMeasure.height
            )
        }

        path.moveTo(segmentationBorder[0].toFloat(), segmentationBorder[1].toFloat())

        // Stepping by 2 reads one x at index and its y at index + 1 on each pass.
        for (index in 2 until segmentationBorder.size step 2) {
            path.lineTo(segmentationBorder[index].toFloat(), segmentationBorder[index + 1].toFloat())
        }

        path.close()
        path.computeBounds(rect, false)
        return rect
    }

    /**
     * Reads the size first so the ALPHA_8 target can be allocated; a missing or unreadable file
     * gives a size that is not positive and returns null.
     */
    private fun decodeMaskBitmap(maskBitmapFileKey: String): Bitmap? {

        val o = BitmapFactory.Options()
        o.inJustDecodeBounds = true

        val filePath = getMaskFilePath(maskBitmapFileKey)
        BitmapFactory.decodeFile(filePath, o)
        val imageWidth = o.outWidth
        val imageHeight = o.outHeight

        return if (imageWidth > 0 && imageHeight > 0) {
            Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8).also {
                OpenCVLib.readBitmapFromFile(filePath, it)
            }
        } else {
            null
        }
    }

    private fun saveMaskBitmap(bitmap: Bitmap, maskBitmapFileKey: String) {
        val filePath = getMaskFilePath(maskBitmapFileKey)

        val parentFile = File(filePath).parentFile
        // Creates the mask_portrait folder the first time a mask is saved.
        parentFile?.mkdirs()

        OpenCVLib.saveBitmapToFile(
            filePath,
            bitmap
        )
    }

    private fun getMaskFilePath(maskBitmapFileKey: String): String {
        val cacheRoot = context.cacheDir.path
        // Key "abc" maps to <cacheDir>/mask_portrait/abc.png. Reads and writes use the same path,
        // so a repeated key loads the saved mask instead of segmenting again.
        return cacheRoot + File.separator + "mask_portrait" + File.separator + maskBitmapFileKey + ".png"
    }

    fun startSegmentation(bitmapToBeSegmented: Bitmap?, maskBitmapFileKey: String) {

        // The previous run is disposed first, so it cannot deliver a stale result to the subject.
        segmentationDisposable?.dispose()
        segmentationDisposable = Observable.create<SegmentationResult> { emitter ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            val it = emitter.serialize()

            // This check runs before the cache lookup, so a null bitmap fails even when a mask for
            // the key is cached.
            if (bitmapToBeSegmented == null) {
                it.onNext(
                    SegmentationResult.Failure(
                        IllegalArgumentException("Segmentation Error. Given bitmap is null.")
                    )
                )
                it.onComplete()
                return@create
            }

            val maskBitmap = decodeMaskBitmap(maskBitmapFileKey)
            if (maskBitmap != null) {

                it.onNext(
                    SegmentationResult.Success(
                        maskBitmap,
                        computeBorderRect(maskBitmap),
                        getMaskFilePath(maskBitmapFileKey)
                    )
                )

                it.onComplete()
                return@create
            }

            // Ticks come from a computation thread while segment() blocks this one.
            val disposable = createFakeProgress()
                .subscribeOn(Schedulers.computation())
                .subscribe { progress -> it.onNext(SegmentationResult.Progress(progress)) }

            try {

                val segmentedBitmap =
                    SegmentationManager(context.applicationContext).segment(bitmapToBeSegmented)

                // Progress is stopped before saving so no Progress event follows the Success; a
                // failure stops it in the catch below.
                if (!disposable.isDisposed) {
                    disposable.dispose()
                }

                // An exception while saving is caught below and becomes a Failure.
                saveMaskBitmap(segmentedBitmap.segmentedBitmap, maskBitmapFileKey)

                it.onNext(
                    SegmentationResult.Success(
                        segmentedBitmap.segmentedBitmap,
                        computeBorderRect(segmentedBitmap.segmentedBitmap),
                        getMaskFilePath(maskBitmapFileKey)
                    )
                )
            } catch (e: Exception) {

                // Disposing an already disposed subscription does nothing in RxJava.
                disposable.dispose()
                it.onNext(SegmentationResult.Failure(e))

            } finally {
                // Completes the run after either Success or Failure.
                it.onComplete()
            }
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Delivered on the main thread because of observeOn above.
                resultSubject.onNext(it)
            }
    }


}
