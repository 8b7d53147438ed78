/*
 * Sets up a single ApiEndpoint that joins a bundled asset path, a remote path and
 * FilterCombineMapper for FilterResponse, then hands it to the injected Zalvevex cache.
 * loadFilterData returns the cache's observable of FilterResponseWrapper results.
 */
package com.elvalia.popartlib.zalvevex

import com.elvalia.popartlib.model.FilterResponseWrapper

import mapper.CombineMapper

import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache

import io.reactivex.Observable as m_2

import app.result2.Resource as FilterFetchResult

class FilterDataLoader(private val zalvevex: ZalvevexCache) {
    companion object {
        private const val ASSET_PATH = "pop_art_filters.json"

        private const val REMOTE_PATH = ""
    }

    private val zalvevexFilterRequest: ApiEndpoint<FilterResponse, FilterResponseWrapper>

    /**
     * The endpoint is built once per loader, so repeated loads reuse the same request.
     */
    init {
        val mapper: CombineMapper<FilterResponse, FilterResponseWrapper> = FilterCombineMapper()
        zalvevexFilterRequest = ApiEndpoint(
            ASSET_PATH,
            REMOTE_PATH,
            mapper,
            FilterResponse::class.java,
        )
    }

    /**
     * Each call asks the cache again; the endpoint itself holds no result.
     */
    fun loadFilterData(): m_2<FilterFetchResult<FilterResponseWrapper>> {
        return zalvevex.fetch(zalvevexFilterRequest)
    }
}
