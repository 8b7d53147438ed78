/*
 * Builds one request that names a bundled JSON asset and a remote URL, with DripCombineMapper as
 * the combiner and DripResponse as the parse type. It hands that request to the injected fetcher
 * and returns the fetcher's observable unchanged.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

import androidx.compose.ui.node.z_2

import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper

import io.reactivex.Observable

import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache

import app.result2.Resource as FilterFetchResult

class DripDataLoader(private val zalvevex: ZalvevexCache) {

    companion object {
        private const val ASSET_PATH = "asset_drip_v2.json"
        private const val REMOTE_RELATIVE_PATH = "/drip_mask_v3/drip_mask_shadow_v3.json"

        /**
         * The path is rebuilt on each load by appending REMOTE_RELATIVE_PATH to whatever
         * getCdnBaseUrl returns.
         */
        private fun remotePath() = z_2.getCdnBaseUrl().plus(REMOTE_RELATIVE_PATH)
    }

    fun loadDripData(): Observable<FilterFetchResult<DripDataWrapper>> {
        val remotePath = remotePath()
        val mapper = DripCombineMapper()

        val dripRequest = ApiEndpoint(
            ASSET_PATH,
            remotePath,
            mapper,
            DripResponse::class.java
        )

        return zalvevex.fetch(dripRequest)
    }
}
