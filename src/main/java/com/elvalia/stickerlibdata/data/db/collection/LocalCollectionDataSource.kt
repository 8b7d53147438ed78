package com.elvalia.stickerlibdata.data.db.collection

import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.reactivex.FlowableEmitter
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableCreate
import io.reactivex.internal.operators.single.SingleCreate
import app.result.Resource

/**
 * Wraps the Room DAO in Rx streams; every read first emits a placeholder value before any database
 * result.
 */
class LocalCollectionDataSource(private val stickerCollectionDao: StickerCollectionDao) {

    /**
     * Gets sticker collection by id
     * @param collectionId collection id
     * @return sticker collection
     */
    fun getStickerCollection(collectionId: Int): Flowable<Resource<StickerCollection>> {
        // Emits an empty collection first so subscribers get a value at once, then a fresh value
        // each time the table changes.
        return Flowable.create<Resource<StickerCollection>>({ emitter ->
            emitter.onNext(Resource(Status.SUCCESS, StickerCollectionEntity.empty(), null))
            // The inner subscription is tied to the emitter, so cancelling downstream stops it.
            emitter.setDisposable(stickerCollectionDao.getStickerCollection(collectionId)
                .subscribe({
                    emitter.onNext(Resource(Status.SUCCESS, it, null))
                }, { emitter.onError(it) }))
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * Gets downloaded sticker collection list
     * @return list of sticker collection ids
     */
    fun getDownloadedStickerCollectionIds(): Flowable<List<Int>> {
        // LATEST keeps only the newest id list when the consumer falls behind, since older lists
        // are superseded.
        return Flowable.create<List<Int>>({ emitter ->
            getDownloadedIds(emitter)
        }, BackpressureStrategy.LATEST)
    }

    /**
     * Saves sticker collection
     * @param collectionEntity collection to save
     * @return collection id
     */
    fun saveCollection(collectionEntity: StickerCollectionEntity): Single<Int> {
        // Returns the entity's own id rather than a generated one; an insert with an existing id
        // replaces that row.
        return SingleCreate<Int> { emitter ->
            stickerCollectionDao.insertCollection(collectionEntity)
            emitter.onSuccess(collectionEntity.collectionId)
        }
    }

    /**
     * Deletes sticker collection by id
     * @param collectionId collection id
     */
    fun removeStickerCollection(collectionId: Int): Completable {
        // Completes even when no row matched the id.
        return CompletableCreate { emitter ->
            stickerCollectionDao.clearStickerCollection(collectionId)
            emitter.onComplete()
        }
    }

    /**
     * Get downloaded collections
     */
    private fun getDownloadedIds(emitter: FlowableEmitter<List<Int>>) {
        // An empty list goes out first so consumers never wait on the first database query.
        emitter.onNext(arrayListOf())
        emitter.setDisposable(stickerCollectionDao.getDownloadedStickerCollectionIds()
            .subscribeOn(Schedulers.io())
            .subscribe {
                emitter.onNext(it)
            })
    }
}
