/*
 * Fetches one sticker collection as a Single. It builds the collection's full JSON URL from the
 * metadata and passes it to the service's @Url endpoint. Any failure is rewrapped as an
 * IllegalStateException carrying the original message.
 */
package com.elvalia.stickerlibdata.data.remote.collection

import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata
import com.elvalia.stickerlibdata.data.remote.ServiceProvider
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate

class RemoteCollectionDataSource {

    fun fetchCollection(collectionMetadata: CollectionMetadata): Single<RemoteStickerCollection> {
        return SingleCreate<RemoteStickerCollection> { emitter ->

            val url =
                ServiceProvider.getApiUrl() +
                        "collection/" +
                        collectionMetadata.collectionFolderName + "/" +
                        collectionMetadata.collectionId + ".json"

            // For example, folder "animals" and id 7 give the API URL followed by
            // collection/animals/7.json, which is used as an absolute URL.
            ServiceProvider.getStickerService().getCollection(url).subscribe(
                ConsumerSingleObserver({
                    emitter.onSuccess(it)
                }, {
                    // tryOnError drops the error if the Single is already disposed, rather than
                    // sending it to the global RxJava error handler.
                    emitter.tryOnError(IllegalStateException("Can not fetch stickers: ${it.message}"))
                })
            )
        }
    }
}
