/*
 * Segments a bitmap into a mask, caches that mask on disk by key and publishes progress, success
 * or error results to listeners. startSegmentation runs runSegmentation on an io thread and
 * forwards each event on the main thread into a BehaviorSubject. getResultObservable exposes that
 * subject, so late subscribers still get the last result. A cached mask for the key is reused
 * without segmenting; otherwise timer-driven Progress events are emitted until SegmentationManager
 * returns, and then the mask is saved and its bounds computed. Only one run is kept at a time, and
 * cancel disposes it.
 */
package com.elvalia.imageposterlib.segmentation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.RectF
import com.elvalia.opencvlib.OpenCVLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.File
import java.util.concurrent.TimeUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.segmentation.SegmentationManager
import rxutils.disposeSafely

class SegmentationLoader constructor(private val context: Context) {

    /**
     * Never completed or errored, since only onNext is forwarded into it, so it keeps serving
     * later runs.
     */
    private val resultSubject = BehaviorSubject.create<SegmentationResult>()

    private var segmentationDisposable: Disposable? = null

    private fun runSegmentation(
        originalBitmap: Bitmap?,
        maskBitmapFileKey: String,
        emitter: ObservableEmitter<SegmentationResult>
    ) {

        // A null bitmap ends the run at once with an Error result rather than throwing.
        if (originalBitmap == null) {
            val nullBitmapError = IllegalArgumentException(
                "Segmentation Error. Given bitmap is null."
            )

            emitter.onNext(SegmentationResult.Error(nullBitmapError))
            emitter.onComplete()
            return
        }

        // Reuse a mask cached for this key, if one exists
        val loadedMaskBitmap = loadMaskBitmap(maskBitmapFileKey)
        if (loadedMaskBitmap != null) {
            val segmentationBounds = getSegmentationBounds(loadedMaskBitmap)
            val maskFilePath = getMaskFilePath(maskBitmapFileKey)
            emitter.onNext(
                SegmentationResult.Success(
                    loadedMaskBitmap,
                    null,
                    originalBitmap,
                    segmentationBounds,
                    maskFilePath
                )
            )
            emitter.onComplete()
            return
        }

        // Ticks come from a timer off this thread while segment blocks below; disposing the
        // subscription after segment returns stops further Progress events.
        val fakeProgressDisposable = getFakeProgress()
            .subscribeOn(Schedulers.io())
            .subscribe { fakeProgress -> emitter.onNext(SegmentationResult.Progress(fakeProgress)) }

        try {
            val result = SegmentationManager(context.applicationContext).segment(originalBitmap)
            disposeSafely(fakeProgressDisposable)
            // The mask is written before Success is emitted, so a later run with the same key
            // finds it through loadMaskBitmap.
            saveMaskBitmap(result.segmentedBitmap, maskBitmapFileKey)

            val realResultBitmap = result.segmentedBitmap
            val segmentationBounds = getSegmentationBounds(result.segmentedBitmap)
            val maskFilePath = getMaskFilePath(maskBitmapFileKey)

            emitter.onNext(
                SegmentationResult.Success(
                    realResultBitmap,
                    null,
                    originalBitmap,
                    segmentationBounds,
                    maskFilePath
                )
            )
        } catch (segmentationError: Exception) {
            disposeSafely(fakeProgressDisposable)
            emitter.onNext(SegmentationResult.Error(segmentationError))
        } finally {
            // Completion is sent after both Success and Error, ending this run's stream.
            emitter.onComplete()
        }
    }

    fun getSegmentationBounds(bitmap: Bitmap?): RectF {
        val selectionBounds = RectF()

        if (bitmap == null) {
            return selectionBounds
        }

        // Border points come as a flat array of x, y pairs
        val segmentationPathPoints = OpenCVLib.getSegmentationBorder(bitmap)

        val selectionPath = Path()

        // At least three values are required, so a single x, y pair does not form a path.
        if (segmentationPathPoints == null || !(segmentationPathPoints.size > 2)) {
            return selectionBounds
        }

        selectionPath.moveTo(
            segmentationPathPoints[0].toFloat(),
            segmentationPathPoints[1].toFloat()
        )

        // Example: points 10,20, 30,20, 30,40 give moveTo(10,20), lineTo(30,20) and lineTo(30,40),
        // and after closing, the bounds are left 10, top 20, right 30, bottom 40.
        var index = 2
        while (index < segmentationPathPoints.size) {
            selectionPath.lineTo(
                segmentationPathPoints[index].toFloat(),
                segmentationPathPoints[index + 1].toFloat()
            )

            index += 2
        }

        selectionPath.close()
        selectionPath.computeBounds(selectionBounds, false)

        return selectionBounds
    }

    fun cancel() {
        // Disposing the subscription stops delivery to the subject; a result already pushed stays
        // as the subject's latest value.
        disposeSafely(segmentationDisposable)
    }

    // Emits 0..99 every 100 ms while the real segmentation runs
    private fun getFakeProgress(): Observable<Int> {
        // take(100) ends the ticks after about ten seconds, so a longer segmentation shows 99
        // until it finishes.
        return Observable.interval(100, TimeUnit.MILLISECONDS)
            .take(100)
            .map { it.toInt() }
    }

    private fun loadMaskBitmap(maskBitmapFileKey: String): Bitmap? {
        val options = BitmapFactory.Options().apply {
            this.inJustDecodeBounds = true
        }

        val maskFilePath = getMaskFilePath(maskBitmapFileKey)
        BitmapFactory.decodeFile(maskFilePath, options)

        // With inJustDecodeBounds, only the size is read. A width or height that is not positive
        // means no decodable file exists, so segmentation runs instead.
        return if (options.outWidth > 0 && options.outHeight > 0) {
            // ALPHA_8 keeps one byte per pixel, enough for a single-channel mask.
            val loadedMaskBitmap =
                Bitmap.createBitmap(options.outWidth, options.outHeight, Bitmap.Config.ALPHA_8)
            OpenCVLib.readBitmapFromFile(maskFilePath, loadedMaskBitmap)

            loadedMaskBitmap
        } else {
            null
        }
    }

    fun getResultObservable(): Observable<SegmentationResult> = resultSubject

    private fun getMaskFilePath(maskBitmapFileKey: String): String {
        // For key abc this gives the cache directory path followed by /mask_image_poster/abc.png.
        return context.cacheDir.path + File.separator + "mask_image_poster" + File.separator + maskBitmapFileKey + ".png"
    }

    private fun saveMaskBitmap(segmentedBitmap: Bitmap?, maskBitmapFileKey: String) {
        val maskFilePath = getMaskFilePath(maskBitmapFileKey)

        val maskFile = File(maskFilePath)
        // Creates the mask_image_poster directory on first save; the result of mkdirs is ignored.
        maskFile.parentFile?.mkdirs()

        OpenCVLib.saveBitmapToFile(maskFilePath, segmentedBitmap)
    }

    fun startSegmentation(bitmap: Bitmap?, maskBitmapFileKey: String) {
        val segmentation = Observable.create<SegmentationResult> { emitter ->
            // Progress ticks arrive on the timer thread, so all events go through one serialized emitter.
            runSegmentation(bitmap, maskBitmapFileKey, emitter.serialize())
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

        // The subscription is kept so cancel() can dispose it; the previous run is disposed first,
        // so it cannot deliver a stale result to the subject.
        disposeSafely(segmentationDisposable)
        segmentationDisposable = segmentation.subscribe { resultSubject.onNext(it) }
    }
}
