/*
 * Keeps the latest fetching resource per market and publishes each update to current subscribers.
 */
package app.market

import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import app.result.Resource

class FetchingDataStore {

    val entries = ConcurrentHashMap<String, Resource<FetchingData>>()
    val changes = PublishSubject.create<Resource<FetchingData>>()

    /**
     * Serializes callers so that updates reach the subject one at a time.
     */
    @Synchronized
    fun putFetchingData(marketId: String, resource: Resource<FetchingData>) {
        entries[marketId] = resource
        changes.onNext(resource)
    }
}
