/*
 * Builds the duotone item request: one endpoint pairs a bundled JSON asset with a CDN copy, both
 * parsed as ResponseData and merged by ItemCombineMapper, then fetched through the injected cache.
 */
package com.elvalia.duotonelib.zalvevex

import androidx.compose.ui.node.z_2
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import com.elvalia.duotonelib.model.ItemResponseWrapper
import io.reactivex.Observable as m_2
import app.result2.Resource as FilterFetchResult

class ItemsDataLoader(private val zalvevex: ZalvevexCache) {
    companion object {
        private const val ASSET_PATH = "duotone_local_assets.json"

        private const val REMOTE_RELATIVE_PATH = "/duotone_v2/duotone_remote_assets_v2.json"

        private fun remotePath(): String {
            // The relative path begins with a slash, so the prefix from z_2.getCdnBaseUrl() must not end with
            // one.
            return z_2.getCdnBaseUrl() + REMOTE_RELATIVE_PATH
        }
    }


    fun loadItemResponseWrapper(): m_2<FilterFetchResult<ItemResponseWrapper>> {

        // The URL is built on every call, so it uses whatever getCdnBaseUrl returns at that
        // moment.
        val remoteJsonPath = remotePath()

       // Arguments are positional: asset path, remote URL, mapper, then the class each JSON file
       // is parsed into.
       return zalvevex.fetch(
           ApiEndpoint(
               ASSET_PATH,
               remoteJsonPath,
               ItemCombineMapper(),
               ResponseData::class.java
           )
       )


    }


}
