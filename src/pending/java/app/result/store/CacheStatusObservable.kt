/*
 * Observable source for one cache id. It first emits a LOADING Resource with an empty
 * CollectionState, then replays the stored result for that id from cache.resultMap. After that it
 * follows cache.resultSubject through CacheIdMatchFilter and StatusEmitter of kind 0.
 */
package app.result.store

import app.result.Resource
import com.elvalia.android_core.data.Status
import qx.n_2
import qx.o_2
import sticker.collection.CollectionState

class CacheStatusObservable(
    val cache: ResultStore,
    val cacheId: Int
): o_2<Any> {
    /**
     * Stored results are picked by map key, but live ones are matched on data.collectionId, so a
     * live resource with null data is never forwarded.
     */
    override fun b(emitter: n_2<Any>) {
        emitter.c(Resource(Status.LOADING, CollectionState(), null))

        // Emit the records from the beginning.
        val result = cache.resultMap.filterKeys { it == cacheId }
        // Map keys are unique, so this loop runs at most once.
        for (resultMapEntry in result) {
            when (resultMapEntry.value.status) {
                Status.SUCCESS -> {
                    val data = resultMapEntry.value.data
                    emitter.c(Resource(Status.SUCCESS, data!!, null))
                }
                Status.ERROR -> {
                    val error = resultMapEntry.value.error
                    emitter.c(Resource(Status.ERROR, null, error!!))
                }
                Status.LOADING -> {
                    val data = resultMapEntry.value.data
                    emitter.c(Resource(Status.LOADING, data, null))
                }
            }
        }

        // Emit the upcoming records.
        io.reactivex.internal.operators.observable.d_2(
            cache.resultSubject,
            CacheIdMatchFilter(cacheId)
        ).m(StatusEmitter(0, emitter))
    }
}
