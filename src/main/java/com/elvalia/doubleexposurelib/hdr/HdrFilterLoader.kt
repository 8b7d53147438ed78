/*
 * Runs segmentation on a photo and lights the result. saveMaskBitmap starts the segmentation
 * loader, whose result stream is subscribed once at construction. Each result is mapped to a
 * MaskState and pushed into a BehaviorSubject, which loadHdrFilter hands out. destroy ends the
 * subscription and disposes the loader.
 */
package com.elvalia.doubleexposurelib.hdr

import android.content.Context
import android.graphics.Bitmap
import app.mask2.MaskState
import com.elvalia.doubleexposurelib.segmentation.SegmentationLoader
import com.elvalia.doubleexposurelib.segmentation.SegmentationResult
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import rxutils.disposeSafely

/**
 * The double exposure's HDR step: the photo's mask, then the HDR light on a copy of the photo.
 * Its states are the mask states the view and the mask list read: Error carries the progress
 * (0..99) while running, Empty is a failure, Success the lighted copy and the mask.
 */
class HdrFilterLoader(context: Context) {

    private val segmentationLoader = SegmentationLoader(context.applicationContext)
    private val hdrLightHelper: HdrLightHelper = HdrLightHelper(context)

    /**
     * A BehaviorSubject replays the latest state to each new subscriber, so a view that subscribes
     * after a progress update or a result still receives it.
     */
    private val resultSubject: BehaviorSubject<MaskState> = BehaviorSubject.create()

    /**
     * Declared after segmentationLoader and resultSubject, so both are already initialized when
     * this initializer subscribes.
     */
    private val disposable: Disposable = segmentationLoader
        .getResultSubject()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .subscribe({ segmentationResult ->
            when (segmentationResult) {
                is SegmentationResult.Failure -> resultSubject.onNext(MaskState.Empty())
                is SegmentationResult.Progress -> resultSubject.onNext(MaskState.Error(segmentationResult.percent))
                is SegmentationResult.Success -> {
                    val originalBitmap = segmentationResult.original
                    if (originalBitmap == null || segmentationResult.mask == null) {
                        resultSubject.onNext(MaskState.Empty())
                        return@subscribe
                    }
                    // The copy is mutable and ARGB_8888, so applyHdrLight is given this copy and
                    // not the original bitmap from the segmentation result.
                    val bitmapResult = originalBitmap.copy(Bitmap.Config.ARGB_8888, true)
                    hdrLightHelper.applyHdrLight(bitmapResult, 34)
                    resultSubject.onNext(
                        MaskState.Success(bitmapResult, segmentationResult.mask, segmentationResult.mask, segmentationResult.maskPath)
                    )
                }
            }
        }, {
            // A stream error pushes Empty. RxJava ends the subscription after onError, so
            // segmentations started later publish nothing here.
            resultSubject.onNext(MaskState.Empty())
        })

    fun loadHdrFilter(): Observable<MaskState> = resultSubject

    fun saveMaskBitmap(generatedMaskBitmap: Bitmap?, currentFileKey: String) {
        segmentationLoader.startSegmentation(generatedMaskBitmap, currentFileKey)
    }

    fun destroy() {
        disposeSafely(disposable)
        segmentationLoader.dispose()
    }
}
