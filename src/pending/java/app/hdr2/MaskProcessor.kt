package app.hdr2

import android.app.Application
import android.graphics.Bitmap
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.internal.operators.observable.ObservableCreate
import app.mask4.DuoToneMaskStore
import app.segmentation.SegmentationTask

class MaskProcessor(context: Application) {

    val repository = DuoToneMaskStore(context.applicationContext)
    val hdrHelper = HdrLightHelper(context)
    val resultSubject = io.reactivex.subjects.a_2<MaskResult>()

    /**
     * Every mask result pushed into the repository subject is relayed to resultSubject, and an
     * error there ends resultSubject too.
     */
    val subscription =
        repository.subject
            .subscribeOn(cy.a_2.b)
            .observeOn(cy.a_2.b)
            .subscribe(resultSubject::onNext, resultSubject::onError)

    fun saveMask(maskBitmapFileKey: String, bitmap: Bitmap) {
        // Each call replaces the stored subscription, and the segmentation result is fed back into
        // the same repository subject.
        repository.observer =
            ObservableCreate(
                SegmentationTask(
                    bitmap,
                    repository,
                    maskBitmapFileKey
                )
            )
                .subscribeOn(cy.a_2.b)
                .observeOn(rx.a_2.a())
                .subscribe { repository.subject.onNext(it) }
    }

    /**
     * Ends the relay and the last segmentation run; the owning view model calls it in onCleared.
     */
    fun dispose() {
        subscription.dispose()
        repository.observer?.dispose()
    }

}
