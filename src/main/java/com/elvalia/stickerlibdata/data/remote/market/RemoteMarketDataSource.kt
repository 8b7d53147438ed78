/*
 * Wraps the sticker service request in an Observable that emits an empty list first, then the
 * fetched market items before completing, or an error instead. Emissions and errors from the
 * service are forwarded only while the subscriber is still attached.
 */
package com.elvalia.stickerlibdata.data.remote.market

import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem

import io.reactivex.Observable

class RemoteMarketDataSource {

    fun fetchRemoteMarketItems(): Observable<List<RemoteStickerMarketItem>> {
        // The empty list is emitted as soon as someone subscribes, so a successful fetch produces
        // two lists in all: empty, then the items.
        return Observable.create { emitter ->
            /*handle empty status*/
            emitter.onNext(arrayListOf())

            // Exceptions thrown synchronously while getting or subscribing to the service go to
            // onError, the same way asynchronous failures do.
            try {
                ServiceProvider.getStickerService()
                    .getRemoteStickerMarketItems()
                    .subscribe({ marketItems ->
                        /*handle ready status*/
                        if (!emitter.isDisposed) {
                            emitter.onNext(marketItems)
                            // Completing straight after the single result keeps this stream to at
                            // most two emissions.
                            emitter.onComplete()
                        }
                    }, { error ->
                        /*handle error status*/
                        if (!emitter.isDisposed) {
                            emitter.onError(error)
                        }
                    })
            } catch (exception: Exception) {
                /*handle error status*/
                if (!emitter.isDisposed) {
                    emitter.onError(exception)
                }
            }
        }
    }
}
