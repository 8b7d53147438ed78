/*
 * Turns segmentation output into HDR results. Construction subscribes to the segmentation loader's
 * result stream on the io scheduler and maps each SegmentationResult to Processing, Failure or
 * Success. The mapped value is pushed into a subject that callers obtain with getResultSubject.
 * saveMaskBitmap starts a run whose outcome comes back through that subscription. release ends the
 * subscription and the loader.
 */
package com.elvalia.duotonelib.hdr

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.duotonelib.segmentation.SegmentationLoader
import com.elvalia.duotonelib.segmentation.SegmentationResult
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import rxutils.disposeSafely

class HdrFilterLoader(context: Context) {

    private val segmentationLoader = SegmentationLoader(context.applicationContext)
    private val hdrLightHelper:HdrLightHelper = HdrLightHelper(context)

    /**
     * A BehaviorSubject replays its latest value, so a subscriber arriving after a run finishes
     * still receives the last state.
     */
    private val resultSubject: BehaviorSubject<HdrResult> = BehaviorSubject.create()

    private val disposable: Disposable = segmentationLoader
        .resultStream
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({ segmentationResult ->
            when (segmentationResult) {
                is SegmentationResult.Failure -> {
                    resultSubject.onNext(HdrResult.Failure(segmentationResult.error))
                }
                is SegmentationResult.Progress -> {
                    resultSubject.onNext(HdrResult.Processing)
                }
                is SegmentationResult.Success -> {

                    val originalBitmap = segmentationResult.originalBitmap
                    val hdrMaskBitmap = segmentationResult.maskBitmap

                    // Both bitmaps are required; the message records which one was null, for
                    // example "true , false" when only the original is missing.
                    if (originalBitmap == null || hdrMaskBitmap == null) {
                        resultSubject.onNext(
                            HdrResult.Failure(
                                Throwable(
                                    "original bitmap : (null) ${originalBitmap == null} , segmentedBitmap : (null) ${hdrMaskBitmap == null}"
                                )
                            )
                        )

                        return@subscribe
                    }

                    // copy returns a new mutable ARGB_8888 bitmap, so the HDR effect is drawn onto
                    // it and the segmentation's original stays unchanged.
                    val bitmapResult = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    hdrLightHelper.applyHdrLight(bitmapResult, 34)

                    resultSubject.onNext(
                        HdrResult.Success(
                            bitmap = bitmapResult,
                            hdrMaskBitmap,
                            resultBitmap = null,
                            maskFilePath = segmentationResult.maskFilePath
                        )
                    )
                }
            }
        }, {
            // An error terminates the upstream subscription, so later segmentation results are no
            // longer mapped after this Failure.
            resultSubject.onNext(HdrResult.Failure(it))
        })

    fun release() {
        // The subscription is disposed before the loader it listens to.
        disposeSafely(disposable)
        segmentationLoader.dispose()
    }

    fun saveMaskBitmap(bitmap: Bitmap?, maskBitmapFileKey: String) {
        // The result arrives asynchronously through resultSubject, not as a return value.
        segmentationLoader.startSegmentation(bitmap, maskBitmapFileKey)
    }

    fun getResultSubject(): BehaviorSubject<HdrResult> = resultSubject
}
