/*
 * Starts loading the FX catalogue. It pairs the bundled asset file with a remote file, whose path
 * is built from the remote relative path. It then hands both paths, together with a new
 * FXCombineMapper and the FXResponse class, to the injected zalvevex through fetch. The observable
 * that fetch produces is returned as is.
 */
package com.elvalia.imagefxlib.zalvevex

import androidx.compose.ui.node.z_2
import com.elvalia.imagefxlib.model.FXDataWrapper
import io.reactivex.Observable as m_2
import app.result2.Resource as FilterFetchResult
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache

class FXDataLoader(private val zalvevex: ZalvevexCache) {

    companion object {
        private const val ASSET_PATH: String = "asset_fx_v2.json"

        private const val REMOTE_RELATIVE_PATH: String = "/fx-overlay-v2/remote_fx_v2.json"

        /**
         * The remote location is built on each call from the base returned by z_2.getCdnBaseUrl().
         */
        private fun remotePath(): String =
            z_2.getCdnBaseUrl() + REMOTE_RELATIVE_PATH
    }

    fun loadFXData(): m_2<FilterFetchResult<FXDataWrapper>> {
        val remotePath = remotePath()

        val endpoint = ApiEndpoint(
            ASSET_PATH,
            remotePath,
            FXCombineMapper(),
            FXResponse::class.java
        )

        return zalvevex.fetch(endpoint)
    }
}
