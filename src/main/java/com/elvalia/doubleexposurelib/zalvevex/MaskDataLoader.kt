/*
 * Describes the mask source as a bundled asset file name, a remote URL, MaskCombineMapper and the
 * MaskResponse class. It hands that description to the injected zalvevex's fetch and returns the
 * resulting observable of MaskDataWrapper results.
 */
package com.elvalia.doubleexposurelib.zalvevex

import androidx.compose.ui.node.z_2
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import io.reactivex.Observable
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import app.result2.Resource as FilterFetchResult

class MaskDataLoader(
    private val zalvevex: ZalvevexCache
) {
    fun loadMaskData(): Observable<FilterFetchResult<MaskDataWrapper>> {
        val api = ApiEndpoint(
            ASSET_PATH,
            remotePath(),
            MaskCombineMapper(),
            MaskResponse::class.java
        )

        return zalvevex.fetch(api)
    }

    companion object {
        private const val REMOTE_RELATIVE_PATH = "/double_exposure/v2/masks_v3.json"
        private const val ASSET_PATH = "asset_2x_masks_v3.json"
        /**
         * The remote URL is built on each call by appending the fixed relative JSON path to
         * z_2.getCdnBaseUrl().
         */
        private fun remotePath(): String {
            return "${z_2.getCdnBaseUrl()}$REMOTE_RELATIVE_PATH"
        }
    }
}
