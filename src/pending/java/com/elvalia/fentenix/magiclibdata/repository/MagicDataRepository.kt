/*
 * Emits a loading state, then fetches the remote response and falls back to local data when the
 * remote one is empty. The result is wrapped as a success, and each item's iconPath is prefixed
 * with MagicConstants.BASE_URL before it is emitted and the stream completes. Failures are emitted
 * as an error resource, followed by completion.
 */
package com.elvalia.fentenix.magiclibdata.repository

import com.elvalia.fentenix.magiclibdata.data.model.MagicResponse
import db.MagicConstants
import io.reactivex.Observable
import io.reactivex.Single
import local.MagicLocalDataSource
import remote.MagicRemoteDataSource
import common.Resource

/**
 * Repository class that works with local and remote data source.
 */
class MagicDataRepository(
    private val magicLocalDataSource: MagicLocalDataSource,
    private val magicRemoteDataSource: MagicRemoteDataSource
) {

    fun getItems(): Observable<Resource<MagicResponse?>> = Observable.create { emitter ->
        emitter.onNext(Resource.loading(null))

        magicRemoteDataSource.fetchMagicResponse()
            .flatMap {
                // Fall back to local data when the remote response is empty
                if (it.isEmpty()) {
                    magicLocalDataSource.loadMagicResponse()
                } else {
                    Single.just(it)
                }
            }
            .map {
                Resource.success(it)
            }
            .map {
                // The prefix is prepended on each fetch, e.g. an iconPath of "a.png" becomes
                // BASE_URL followed by "a.png"; a null data or item list is skipped.
                it.data?.magicItems?.forEach { magicItem ->
                    magicItem.iconPath = MagicConstants.BASE_URL + magicItem.iconPath
                }

                it
            }
            .subscribe({ resource ->
                emitter.onNext(resource)
                emitter.onComplete()
            },
                { throwable ->
                    emitter.onNext(Resource.error(null,throwable))
                    emitter.onComplete()
                })
    }
}
