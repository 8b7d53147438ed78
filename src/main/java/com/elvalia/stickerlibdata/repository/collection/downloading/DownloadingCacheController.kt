/*
 * Tracks download state per collection id and shows it to observers as stored state followed by
 * live changes. putLoading and putSuccess store the newest state for an id in the map and publish
 * the same state on a shared subject. putError removes the id from the map and only publishes the
 * failure. Each subscription to getStickerCollection emits an empty loading placeholder, then the
 * stored state for that id if there is one, then every later update for that id until the observer
 * disposes.
 */
package com.elvalia.stickerlibdata.repository.collection.downloading

import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.result.Resource
import java.util.concurrent.ConcurrentHashMap

class DownloadingCacheController {

    private val states = ConcurrentHashMap<Int, Resource<DownloadingStickerCollection>>()
    private val updates = PublishSubject.create<Resource<DownloadingStickerCollection>>()

    private fun emitStates(
        collectionId: Int,
        emitter: ObservableEmitter<Resource<StickerCollection>>
    ) {
        // Every subscriber first gets an empty loading value, before any real state for the
        // collection.
        emitter.onNext(Resource.loading(DownloadingStickerCollection.createEmpty()))

        // Map keys are unique, so at most one entry matches. For example, states {5: loading at
        // 40} with id 5 emits loading(empty) and then loading(40).
        val collectionsFiltered = states.filter {
            it.key == collectionId
        }

        collectionsFiltered.forEach {
            when (it.value.status) {
                Status.SUCCESS -> emitter.onNext(Resource.success(it.value.data!!))
                Status.ERROR -> emitter.onNext(Resource.error(null, it.value.error!!))
                Status.LOADING -> emitter.onNext(Resource.loading(it.value.data))
                else -> {
                }
            }
        }

        val stream = updates.filter {
            // Matching uses the collectionId carried in data. That is why putError wraps its
            // throwable in a state built from the entity rather than publishing it with no data.
            it.data?.collectionId == collectionId
        }

        // This inner subscription is tied to the emitter, so it is released when the outer
        // observer disposes.
        emitter.setDisposable(stream
            .subscribe {
                when (it.status) {
                    Status.SUCCESS -> emitter.onNext(Resource.success(it.data!!))
                    Status.ERROR -> emitter.onNext(Resource.error(null, it.error!!))
                    Status.LOADING -> emitter.onNext(Resource.loading(it.data))
                    else -> {
                    }
                }
            })
    }

    @Synchronized
    fun containsCollection(collectionId: Int): Boolean {
        return states.containsKey(collectionId)
    }

    @Synchronized
    fun putSuccess(collectionEntity: StickerCollectionEntity) {
        val successState = DownloadingStickerCollection.fromEntityComplete(collectionEntity)

        states[collectionEntity.collectionId] = Resource.success(successState)
        updates.onNext(Resource.success(successState))
    }


    @Synchronized
    fun putError(collectionEntity: StickerCollectionEntity, error: Throwable) {
        val errorState = DownloadingStickerCollection.fromEntity(collectionEntity)

        // With the id removed, containsCollection returns false and later subscribers replay no
        // state for this collection. Observers already subscribed still receive the error through
        // the subject.
        states.remove(collectionEntity.collectionId)
        updates.onNext(Resource.error(errorState, error))
    }

    @Synchronized
    fun putLoading(collectionEntity: StickerCollectionEntity, progress: Int) {
        val loadingState = DownloadingStickerCollection.fromEntityWithProgress(
            collectionEntity,
            progress
        )

        states[collectionEntity.collectionId] = Resource.loading(loadingState)
        updates.onNext(Resource.loading(loadingState))
    }

    @Synchronized
    fun getStickerCollection(collectionId: Int): Observable<Resource<StickerCollection>> {
        return Observable.create {
            emitStates(
                collectionId,
                it
            )
        }
    }
}
