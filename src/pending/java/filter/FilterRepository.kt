/*
 * Fetches the filter list from a remote JSON endpoint once, at construction, and hands out streams
 * that load single filters. The constructor builds an ImageFilterConfig from a DownloadFlow, wraps
 * it in an EffectDataHolder and registers six FilterSource instances in a fixed order. It then
 * subscribes to a fetch of filter_v3.json and pushes each result into resultSubject, keeping the
 * subscription in disposables. getFilterObservable asks the sources, in that order, to load one
 * filter, and caches the stream by filterId.
 */
package filter

import android.content.Context
import androidx.compose.foundation.gestures.snapping.d_2
import androidx.compose.ui.draw.g_2
import androidx.compose.ui.node.z_2
import app.vellevo.ApiEndpoint
import app.vellevo.ZalvevexCache
import com.elvalia.filebox.core.DirectoryType
import com.elvalia.filterdatalib.zalvevex.model.BaseFilterModel
import com.elvalia.filterdatalib.zalvevex.model.FilterResponse
import doubleexposure.gesture.EffectDataHolder
import download.cache.DownloadFlow
import download.cache.ImageFilterConfig
import filter.data.FilterSource
import app.filter4.FilterListMerger
import filtersource.AssetFilterSource
import filtersource.CacheFilterSource
import filtersource.DefaultFilterSource
import filtersource.DiskFilterSource
import filtersource.FileFilterSource
import filtersource.MemoryFilterSource
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.internal.observers.LambdaObserver
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import mirrorlist.FilterFetchResult
import qx.m_2

class FilterRepository(context: Context) {

    val disposables = sx.a_2()

    val dataSource: EffectDataHolder
    val handlers: g_2

    val resultSubject = io.reactivex.subjects.a_2<FilterFetchResult<FilterResponse>>()
    /**
     * Keyed by filterId; this class only adds entries and never removes them.
     */
    val cache = hashMapOf<String, m_2<BaseFilterModel>>()
    val scheduler = SharedScheduler(cy.a_2.b)
    val stateFlow = MutableStateFlow(0)
    val sharedFlow = kotlinx.coroutines.flow.f_2.a(stateFlow)

    init {
        // Using the application context keeps the passed context, which may be an Activity, out of
        // the objects built here.
        val contextApp = context.applicationContext

        val result: ImageFilterConfig = run {
            d_2.t(
                contextApp, run {
                    // Seven days in milliseconds is 604,800,000.
                    DownloadFlow(
                        TimeUnit.DAYS.toMillis(7),
                        DirectoryType.EXTERNAL,
                    )
                },
            )
        }

        dataSource = EffectDataHolder(
            contextApp, result, 5,
        )

        // Order matters: getFilterObservable takes the first source whose accepts returns true, so
        // the file, asset, cache, disk and memory sources are all tried before
        // DefaultFilterSource.
        val list: ArrayList<FilterSource> = arrayListOf(
            FileFilterSource(result),
            AssetFilterSource(result),
            CacheFilterSource(result),
            DiskFilterSource(result),
            MemoryFilterSource(result),
            DefaultFilterSource(),
        )
        handlers = g_2()
        handlers.a = list

        // Endpoint for filter_v3.json under the CDN base URL, with FilterListMerger and
        // FilterResponse as the response type.
        val endpoint = ApiEndpoint(
            "filter_v3.json",
            z_2.getCdnBaseUrl() + "/imagefilterdata/filter_v3.json",
            FilterListMerger(),
            run {
                FilterResponse::class.java
            },
        )

        // The cast throws ClassCastException when the holder's data is not a ZalvevexCache.
        val jc = dataSource.data as ZalvevexCache

        val observerFetch = jc.fetch(endpoint)
        val filterFetchResultObservable = observerFetch
            .o(cy.a_2.b)
            .k(rx.a_2.a())

        // Each fetch result goes on to resultSubject, so callers read results from that subject,
        // not from this fetch.
        val observer = LambdaObserver<FilterFetchResult<FilterResponse>>(
            {
                resultSubject.onNext(it)
            }, wx.a_2.d
        )
        filterFetchResultObservable.d(observer)
        disposables.c(observer)
    }

    fun getFilterObservable(filterModel: BaseFilterModel): m_2<BaseFilterModel> {
        // One shared stream per filter id, reused by later callers
        val foundObservable = cache[filterModel.filterId]
        if (foundObservable != null) {
            return foundObservable
        } else {
            // The first source that accepts the model loads it
            val filterSource = (handlers.a as ArrayList<*>).firstOrNull {
                (it as FilterSource).accepts(filterModel)
            } as FilterSource?

            val share = filterSource
                ?.fetchFilter(filterModel)
                ?.o(scheduler)
                ?.k(rx.a_2.a())
                ?.l()

            // If no source accepts the model, or fetchFilter gives null, nothing is cached, so the
            // next call for this id searches the sources again and then falls through to the value
            // built from filterModel.
            if (share != null) {
                cache[filterModel.filterId] = share
                return cache[filterModel.filterId]!!
            }

            return m_2.j(filterModel)
        }
    }

}
