/*
 * Loads image filter data and makes it available on the main thread. On construction it subscribes
 * to the remote response stream and passes each result through a BehaviorSubject. Once a result
 * has finished loading, it recomputes the PRO item count across the filter, adjust, glitch and
 * overlay lists. Each filter is downloaded through the loader for its model on a shared IO
 * scheduler, and the shared stream is cached by filter id. release() shuts down that scheduler,
 * disposes the response subscription and destroys the remote source.
 */
package com.elvalia.filterdatalib

import android.content.Context

import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileCacheFactory
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse

import hu.akarnokd.rxjava2.schedulers.SharedScheduler

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import loader.FilterLoaderProvider

import remote.FilterRemoteDataSource

import app.result2.Resource

import rxutils.disposeIfNotDisposed

class ImageFilterDataProvider(context: Context) {
    private val disposables = CompositeDisposable()
    private val store = FileCacheFactory.create(context.applicationContext, FileBoxConfig.Companion.createDefault())
    private val remoteSource = FilterRemoteDataSource(context.applicationContext, store)
    private val localSource = FilterLoaderProvider(store)
    /**
     * Keeps the latest response, so a subscriber from getResponses receives it at once and then
     * receives later ones.
     */
    private val responseSubject = BehaviorSubject.create<Resource<FilterResponse>>()
    /**
     * Holds the shared download streams keyed by filter id. Entries are never removed, so the same
     * stream is returned for an id for the life of this object.
     */
    private val filterCache = HashMap<String, Observable<BaseFilterModel>>()
    /**
     * Downloads run on one shared IO worker through this scheduler, and shutting it down in
     * release() stops them.
     */
    private val scheduler = SharedScheduler(Schedulers.io())
    private val proCountState = MutableStateFlow(0)
    val proCount: StateFlow<Int> = proCountState.asStateFlow()


    init {
        // Forwards every response and publishes the number of PRO items across all lists.
        disposables.add(remoteSource.getFilterResponse()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                responseSubject.onNext(it)

                // The count is only updated for finished results that carry data, so a loading
                // result or one without data leaves the previous value. For example, 2 PRO
                // filters, 0 adjust, 1 glitch and 3 overlays give 6.
                if (!it.isLoading()) {
                    it.data?.let { filterResponse ->
                        val filterProCount = filterResponse.filterList.count { filterModel ->
                            filterModel.availableType == AvailableType.PRO
                        }

                        val adjustProCount = filterResponse.adjustList.count { adjustModel ->
                            adjustModel.availableType == AvailableType.PRO
                        }

                        val glitchProCount = filterResponse.glitchList.count { glitchModel ->
                            glitchModel.availableType == AvailableType.PRO
                        }

                        val overlayProcount = filterResponse.overlayList.count { overlayModel ->
                            overlayModel.availableType == AvailableType.PRO
                        }

                        val sum = filterProCount + adjustProCount + glitchProCount + overlayProcount
                        proCountState.value = sum
                    }
                }
            })
    }

    fun release() {
        scheduler.shutdown()
        disposables.disposeIfNotDisposed()
        remoteSource.destroy()
    }

    // Loaded filter streams are cached per filter id; unsupported filters are emitted as they are.
    fun getFilterObservable(filterModel: BaseFilterModel): Observable<BaseFilterModel> {
        if (filterCache.containsKey(filterModel.filterId)) {
            return filterCache[filterModel.filterId]!!
        }

        // share() lets repeated callers reuse one running download. If there is no loader for the
        // model, or any step yields null, nothing is cached and the model itself is returned
        // below.
        localSource.getLoader(filterModel)?.download(filterModel)?.subscribeOn(scheduler)?.observeOn(AndroidSchedulers.mainThread())?.share()?.let {
            filterCache[filterModel.filterId] = it
            return filterCache[filterModel.filterId]!!
        }

        return Observable.just(filterModel)
    }

    fun getResponses(): Observable<Resource<FilterResponse>> = responseSubject
}
