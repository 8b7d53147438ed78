/*
 * Wraps the category request in an Observable that first emits an empty list, then the fetched
 * categories, and then completes. Errors from the request and exceptions thrown while starting it
 * both end in onError. Every emission is skipped once the subscriber has disposed.
 */
package com.elvalia.stickerlibdata.data.remote.category

import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory
import io.reactivex.Observable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.observable.ObservableCreate

class RemoteCategoryDataSource {

    fun fetchStickerCategories(): Observable<List<RemoteStickerCategory>> {
        return ObservableCreate<List<RemoteStickerCategory>> { emitter ->
            // An empty list is emitted before the remote result arrives
            val list = ArrayList<RemoteStickerCategory>()
            emitter.onNext(list)

            try {
                // The inner subscription is not registered with the emitter, so the isDisposed
                // checks are what stop values from reaching a disposed subscriber.
                ServiceProvider.getStickerService().getStickerCategories().subscribe(
                    ConsumerSingleObserver(
                        {
                            if (!emitter.isDisposed) {
                                emitter.onNext(it)
                                // On success a subscriber sees two onNext calls, the empty list
                                // and then the fetched one, followed by completion.
                                emitter.onComplete()
                            }
                        }
                    ) {
                        if (!emitter.isDisposed) {
                            emitter.onError(it)
                        }
                    }
                )
            } catch (e: Exception) {
                // Catches exceptions thrown synchronously while getting the service or subscribing
                // to the request.
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }
}
