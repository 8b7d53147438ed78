package com.elvalia.filterdatalib

import android.content.Context

import com.elvalia.filebox.core.FileBoxConfig
import com.elvalia.filebox.core.FileBoxProvider
import com.elvalia.filterdatalib.zalvevex.model.AvailableType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse

import hu.akarnokd.rxjava2.schedulers.SharedScheduler

import ip.n_2

import kotlinx.coroutines.flow.f_2
import kotlinx.coroutines.flow.t_2
import kotlinx.coroutines.flow.u_2

import loader.FilterLoaderProvider

import lp.a_2

import remote.FilterRemoteDataSource

import app.result2.Resource

import rx.plusAssign
import rx.safeDispose

class ImageFilterDataProvider(context: Context) {
    private val disposables = a_2()
    private val store = FileBoxProvider.provideFileBox(context.applicationContext, FileBoxConfig.Companion.createDefault())
    private val remoteSource = FilterRemoteDataSource(context.applicationContext, store)
    private val localSource = FilterLoaderProvider(store)
    private val responseSubject = io.reactivex.subjects.a_2.h0<Resource<FilterResponse>>()
    private val filterCache = HashMap<String, n_2<BaseFilterModel>>()
    private val scheduler = SharedScheduler(vp.a_2.c())
    private val proCountState = u_2.a(0)
    val proCount: t_2<Int> = f_2.b(proCountState)


    /**
     * Subscribes for the whole life of the provider and is only disposed in release().
     */
    init {
        // Forwards every response and publishes the number of PRO items across all lists.
        disposables += remoteSource.getFilterResponse()
            .Z(vp.a_2.c())
            .N(kp.a_2.a())
            .V {
                // Every resource, loading ones included, is forwarded before counting.
                responseSubject.b(it)

                // Loading states and responses without data leave the previous PRO count
                // unchanged.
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

                        // For example, 3 PRO filters, 1 adjust, 0 glitch and 2 overlays publish 6.
                        val sum = filterProCount + adjustProCount + glitchProCount + overlayProcount
                        proCountState.c(sum)
                    }
                }
            }
    }

    fun release() {
        // The shared scheduler is shut down first so no cached filter load keeps running on it.
        scheduler.f()
        disposables.safeDispose()
        remoteSource.destroy()
    }

    // Loaded filter streams are cached per filter id; unsupported filters are emitted as they are.
    fun getFilterObservable(filterModel: BaseFilterModel): n_2<BaseFilterModel> {
        // The cache is keyed only by filter id, so a second model with the same id gets the first
        // model's stream.
        if (filterCache.containsKey(filterModel.filterId)) {
            return filterCache[filterModel.filterId]!!
        }

        // Shared so that all subscribers of a cached stream reuse one load instead of starting it
        // again.
        localSource.getLoader(filterModel)?.loadFilter(filterModel)?.Z(scheduler)?.N(kp.a_2.a())?.S()?.let {
            filterCache[filterModel.filterId] = it
            return filterCache[filterModel.filterId]!!
        }

        // Not cached, so a later call with a supported loader can still cache a real load.
        return n_2.L(filterModel)
    }

    fun getResponses(): n_2<Resource<FilterResponse>> = responseSubject
}
