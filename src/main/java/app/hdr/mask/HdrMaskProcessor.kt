package app.hdr.mask

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.hdrlightlib.HdrLightHelper
import com.elvalia.popartlib.segmentation.SegmentationLoader
import com.elvalia.popartlib.segmentation.SegmentationResult
import io.reactivex.schedulers.Schedulers

class HdrMaskProcessor(context: Context) {

    // The mask store and segmentation task (segment.mask.MaskRepository,
    // MaskSegmentationTask) stand in pop art's SegmentationLoader: it segments the bitmap and
    // keeps the mask under the file key.
    internal val maskRepository = SegmentationLoader(context.applicationContext)
    val hdrLightHelper = HdrLightHelper(context)

    /**
     * Subject that other components can subscribe.
     */
    val maskSubject = io.reactivex.subjects.BehaviorSubject.create<MaskResult>()

    /**
     * Relays repository results into maskSubject; an error terminates the subject, so later
     * results stop reaching subscribers. A success carries an HDR-light copy of the source (the
     * original is left unchanged); progress ticks are not relayed.
     */
    val maskDisposable =
        maskRepository.resultSubjectObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(
                { segmentationResult ->
                    when (segmentationResult) {
                        is SegmentationResult.Success -> {
                            val sourceBitmap = segmentationResult.originalBitmap
                                ?.copy(Bitmap.Config.ARGB_8888, true)
                                ?.also { hdrLightHelper.applyHdrLight(it, 34) }
                            maskSubject.onNext(
                                MaskResult.Success(
                                    sourceBitmap,
                                    segmentationResult.maskBitmap,
                                    null,
                                    segmentationResult.maskFilePath
                                )
                            )
                        }
                        is SegmentationResult.Error -> maskSubject.onNext(MaskResult.Failure(segmentationResult.throwable))
                        is SegmentationResult.Progress -> Unit
                    }
                },
                { throwable ->
                    maskSubject.onError(throwable)
                }
            )

    /**
     * The segmentation runs off the main thread, and its result is pushed back into the repository
     * stream on the main thread.
     */
    fun processMask(maskBitmapFileKey: String, bitmap: Bitmap?) {
        maskRepository.startSegmentation(bitmap, maskBitmapFileKey)
    }
}
