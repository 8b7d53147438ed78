package app.hdr.mask

import android.content.Context
import android.graphics.Bitmap
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import segment.mask.MaskRepository
import segment.mask.MaskSegmentationTask

class HdrMaskProcessor(context: Context) {

    val maskRepository = MaskRepository(context.applicationContext)
    val hdrLightHelper = HdrLightHelper(context)

    /**
     * Subject that other components can subscribe.
     */
    val maskSubject = io.reactivex.subjects.a_2<MaskResult>()

    /**
     * Relays repository results into maskSubject; an error terminates the subject, so later
     * results stop reaching subscribers.
     */
    val maskDisposable =
        maskRepository.maskObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
            .subscribe(
                { maskResult ->
                    maskSubject.onNext(maskResult)
                },
                { throwable ->
                    maskSubject.onError(throwable)
                }
            )

    /**
     * The task runs on the io scheduler, and its result is pushed back into the repository stream
     * on the main thread.
     */
    fun processMask(maskBitmapFileKey: String, bitmap: Bitmap?) {

        val segmentationDisposable = Observable.create(
            MaskSegmentationTask(
                sourceBitmap = bitmap,
                maskRepository = maskRepository,
                fileKey = maskBitmapFileKey
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { maskResult ->
                maskRepository.maskObservable.onNext(maskResult)
            }

        // The repository keeps this disposable; each call replaces the previously stored one.
        maskRepository.subscription = segmentationDisposable
    }
}
