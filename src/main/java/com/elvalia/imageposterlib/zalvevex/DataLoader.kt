/*
 * Builds one endpoint that pairs a bundled asset file with a CDN URL and hands it to the cache.
 * The cache returns a stream whose results are merged by ItemCombineMapper.
 */
package com.elvalia.imageposterlib.zalvevex

import androidx.compose.ui.node.z_2 as AssetHost
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import app.result2.Resource as FilterFetchResult
import io.reactivex.Observable as DataStream
import com.elvalia.imageposterlib.model.MappedResponseData

class DataLoader(
    private val zalvevex: ZalvevexCache
) {
    fun loadData(): DataStream<FilterFetchResult<MappedResponseData>> {
        return zalvevex.fetch(
            ApiEndpoint(
                ASSET_PATH,
                remotePath(),
                ItemCombineMapper(),
                ResponseData::class.java
            )
        )
    }

    companion object {
        private const val ASSET_PATH = "asset_poster_items_v2.json"

        private const val REMOTE_RELATIVE_PATH = "/posterlib/image_posterlib_items_v2.json"

        /**
         * Joins the CDN base from AssetHost with the relative path, and recomputes it on each
         * loadData call.
         */
        private fun remotePath(): String {
            return AssetHost.getCdnBaseUrl() + REMOTE_RELATIVE_PATH
        }
    }
}
