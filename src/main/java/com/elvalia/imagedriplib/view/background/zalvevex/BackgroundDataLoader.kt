package com.elvalia.imagedriplib.view.background.zalvevex

import androidx.compose.ui.node.z_2
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache

/**
 * Loads background data and performs the necessary actions related to it
 */
class BackgroundDataLoader(private val zalvevex: ZalvevexCache) {

    /**
     * Loads background data from proper source (i.e. asset or remote)
     */
    fun loadBackgroundData() =
            zalvevex.fetch(
                    ApiEndpoint(
                            ASSET_PATH,
                            remotePath(),
                            BackgroundCombineMapper(),
                            BackgroundResponse::class.java
                    )
            )

    companion object {
        private const val ASSET_PATH = "asset_drip_backgrounds_v4.json"
        private const val REMOTE_RELATIVE_PATH = "/drip_background_v4/drip_backgrounds_v4.json"

        // The remote URL is built on each call from z_2.getCdnBaseUrl() plus the relative path.
        private fun remotePath(): String = "${z_2.getCdnBaseUrl()}$REMOTE_RELATIVE_PATH"
    }
}
