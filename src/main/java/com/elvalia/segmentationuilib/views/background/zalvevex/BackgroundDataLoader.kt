package com.elvalia.segmentationuilib.views.background.zalvevex

import androidx.compose.ui.node.z_2
import io.reactivex.Observable
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import app.result2.Resource as FilterFetchResult

/**
 * Combines a bundled asset file with a remote JSON file and maps both into one BackgroundResponse.
 */
class BackgroundDataLoader(private val zalvevex: ZalvevexCache) {
    fun loadBackgroundData(): Observable<FilterFetchResult<BackgroundResponse>> =
        zalvevex.fetch(
            ApiEndpoint(
                ASSET_PATH,
                remotePath(),
                BackgroundCombineMapper(),
                BackgroundResponse::class.java
            )
        )

    companion object {
        private const val REMOTE_RELATIVE_PATH = "/segmentation_background/backgrounds_v4.json"
        private const val ASSET_PATH = "asset_background_v3.json"

        // The remote file is the base URL from z_2.getCdnBaseUrl() joined with the relative path, which
        // already starts with a slash.
        private fun remotePath() = "${z_2.getCdnBaseUrl()}$REMOTE_RELATIVE_PATH"
    }
}
