/*
 * Builds the request for the spiral shape catalogue and passes it to the zalvevex instance's
 * fetch, returning the Observable that fetch gives back. The request pairs the bundled asset file
 * name with a remote URL made from getCdnBaseUrl() plus a fixed relative path, and supplies
 * ShapeCombineMapper to merge the two.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import androidx.compose.ui.node.z_2
import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache
import io.reactivex.Observable
import app.result2.Resource as FilterFetchResult

class ShapesDataLoader(private val zalvevex: ZalvevexCache) {

    companion object {
        private const val REMOTE_RELATIVE_PATH = "/spiral_v2/spiral_v4.json"
        private const val ASSET_PATH = "asset_spiral_v4.json"
        private fun remotePath() = z_2.getCdnBaseUrl() + REMOTE_RELATIVE_PATH
    }

    fun loadShapesData(): Observable<FilterFetchResult<ShapeResponse>> {
        val remotePath = remotePath()
        val assetPath = ASSET_PATH
        // A new mapper is made on each call; it holds no fields.
        val combineService = ShapeCombineMapper()

        val entityRequest = ApiEndpoint(
            assetPath, remotePath,
            combineService, ShapeResponse::class.java
        )

        return zalvevex.fetch(entityRequest)
    }
}
