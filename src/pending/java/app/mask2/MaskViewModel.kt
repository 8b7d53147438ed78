/*
 * Holds a MaskCache and turns its results into a stream of MaskState values on subject. At
 * construction it subscribes to the cache's result subject and forwards each state, sending
 * MaskState.Empty if that stream errors. saveMask wraps cache.save in a one-shot observable and
 * hands the returned file path to cache.onMaskSaved.
 */
package app.mask2

import android.app.Application
import android.graphics.Bitmap
import app.mask3.MaskCache
import com.elvalia.hdrlightlib.HdrLightHelper
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.ObservableCreate

class MaskViewModel(context: Application) {

    val maskStore: MaskCache
    val hdrHelper: HdrLightHelper
    val subject: io.reactivex.subjects.a_2<MaskState>

    val subscription: LambdaObserver<*>

    init {
        maskStore = MaskCache(context.applicationContext)
        hdrHelper = HdrLightHelper(context)
        subject = io.reactivex.subjects.a_2()
        val scheduler = cy.a_2.b
        val observable = maskStore.resultSubject.o(scheduler).k(scheduler)
        // Results of the mask cache are relayed to the state subject
        val observer = LambdaObserver<MaskState>(
            { state -> subject.onNext(state) },
            { subject.onNext(MaskState.Empty()) }
        )
        observable.d(observer)
        subscription = observer
    }

    fun saveMask(maskBitmapFileKey: String, bitmap: Bitmap?) {
        val cache = maskStore
        val observable = ObservableCreate<String> { emitter ->
            emitter.onNext(cache.save(bitmap, maskBitmapFileKey))
            emitter.onComplete()
        }.o(cy.a_2.b).k(rx.a_2.a())
        val observer = LambdaObserver<String>({ filePath -> cache.onMaskSaved(filePath) }, wx.a_2.d)
        observable.d(observer)
        // Stores the save observer on the cache, replacing any earlier one.
        cache.observer = observer
    }
}
