/*
 * Keeps the latest fetching result for each market id and broadcasts every new result to live
 * subscribers. putResult stores the result in the map first and then emits it on a PublishSubject.
 * The observe methods replay the cached entries and then forward later emissions until they are
 * disposed. The replay runs when an observer subscribes, not when the observe method is called.
 */
package com.elvalia.stickerlibdata.repository.market.fetching

import app.result.Resource
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

class FetchingMarketCacheController {

    /**
     * Holds one result per market id, so a later putResult for the same id replaces the earlier
     * one.
     */
    private val cache = ConcurrentHashMap<String, Resource<FetchingResult>>()
    private val subject = PublishSubject.create<Resource<FetchingResult>>()

    @Synchronized
    fun putResult(marketId: String, result: Resource<FetchingResult>) {
        cache[marketId] = result
        subject.onNext(result)
    }

    @Synchronized
    fun hasResult(marketId: String): Boolean {
        return cache.containsKey(marketId)
    }

    @Synchronized
    fun getResult(marketId: String) : Resource<FetchingResult>? {
        return cache[marketId]
    }

    @Synchronized
    fun observeAllResults(): Observable<Resource<FetchingResult>> {
        return Observable.create { observableEmitter ->

            //send cached values
            cache.forEach {
                observableEmitter.onNext(it.value)
            }

            //wait
            observableEmitter.setDisposable(subject.subscribe { resource ->
                //send new value
                observableEmitter.onNext(resource)
            })
        }
    }

    @Synchronized
    fun observeMarketResults(marketId: String): Observable<Resource<FetchingResult>> {
        return Observable.create { observableEmitter ->

            //send cached values
            val filteredCacheList = cache.filter {
                it.key == marketId
            }
            filteredCacheList.forEach {
                observableEmitter.onNext(it.value)
            }

            //wait
            observableEmitter.setDisposable(subject.filter {
                // Live results are matched on the data's marketGroupId, and results with null data
                // are dropped, while the replay above matches on the cache key.
                it.data?.marketGroupId == marketId
            }.subscribe { resource ->
                //send new value
                observableEmitter.onNext(resource)
            })
        }
    }
}
