package com.elvalia.doubleexposurelib.zalvevex

import androidx.compose.ui.node.PhotoEditorViewModel
import com.elvalia.doubleexposurelib.model.MaskDataWrapper
import reactive.Observable
import app.vellevo.ApiEndpoint
import app.vellevo.ZalvevexCache
import result.FilterFetchResult

class MaskDataLoader(
    private val zalvevex: ZalvevexCache
) {
    /**
     * The asset JSON and remote JSON are fetched and merged by MaskCombineMapper.
     */
    fun loadMaskData(): Observable<FilterFetchResult<MaskDataWrapper>> {
        val api = ApiEndpoint(
            assetJsonPath = ASSET_PATH,
            remoteJsonPath = remotePath(),
            combineMapper = MaskCombineMapper(),
            responseType = MaskResponse::class.java
        )

        return zalvevex.fetch(api)
    }

    companion object {
        private const val REMOTE_RELATIVE_PATH = "/double_exposure/v2/masks_v3.json"
        private const val ASSET_PATH = "asset_2x_masks_v3.json"
        /**
         * Built on each call, so it follows the current base URL.
         */
        private fun remotePath(): String {
            return "${PhotoEditorViewModel.baseUrl()}$REMOTE_RELATIVE_PATH"
        }
    }
}
