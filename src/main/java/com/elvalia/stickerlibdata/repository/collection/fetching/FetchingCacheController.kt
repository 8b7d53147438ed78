/*
 * Tracks fetch state per collection id and shows it to observers as stored state followed by live
 * changes. putLoading and putSuccess store the newest state in the map and publish it on a shared
 * subject. putError removes the id and only publishes. Each subscription to getStickerCollection
 * emits an empty fetching placeholder, then the stored state for the id if any, then every later
 * update for that id until disposed.
 */
package com.elvalia.stickerlibdata.repository.collection.fetching

import com.elvalia.android_core.data.Status
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import app.result.Resource
import java.util.concurrent.ConcurrentHashMap

class FetchingCacheController {

    private val states = ConcurrentHashMap<Int, Resource<FetchingStickerCollection>>()
    private val updates = PublishSubject.create<Resource<FetchingStickerCollection>>()

    private fun emitStates(
        collectionId: Int,
        emitter: ObservableEmitter<Resource<StickerCollection>>
    ) {
        emitter.onNext(Resource.loading(FetchingStickerCollection.createEmpty()))

        // At most one entry can match, since map keys are unique.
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
            // Updates whose data is null never match. Every put method therefore publishes a state
            // object that carries the id.
            it.data?.collectionId == collectionId
        }

        // The subscription is tied to the emitter, so it ends when the caller's observer disposes.
        emitter.setDisposable(stream
            .subscribe {
                when (it.status) {
                    Status.SUCCESS -> emitter.onNext(Resource.success(it.data!!))
                    // Only the throwable is forwarded here. The error state built in putError is
                    // used for the filter and is not passed on.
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
    fun putSuccess(collectionId: Int, versionNumber: Int) {
        // The version number is stored in the completed state, which later subscribers replay from
        // the map.
        val successState = FetchingStickerCollection.createCompleted(collectionId, versionNumber)

        states[collectionId] = Resource.success(successState)
        updates.onNext(Resource.success(successState))
    }

    @Synchronized
    fun putError(collectionId: Int, error: Throwable) {
        val errorState = FetchingStickerCollection.createError(collectionId)

        // After this, containsCollection returns false for the id, and new subscribers replay no
        // stored state for it.
        states.remove(collectionId)
        updates.onNext(Resource.error(errorState, error))
    }

    @Synchronized
    fun putLoading(collectionId: Int) {
        val loadingState = FetchingStickerCollection.createFetching(collectionId)

        states[collectionId] = Resource.loading(loadingState)
        updates.onNext(Resource.loading(loadingState))
    }

    @Synchronized
    fun getStickerCollection(collectionId: Int): Observable<Resource<StickerCollection>> {
        return Observable.create {
            emitStates(collectionId, it)
        }
    }
}
