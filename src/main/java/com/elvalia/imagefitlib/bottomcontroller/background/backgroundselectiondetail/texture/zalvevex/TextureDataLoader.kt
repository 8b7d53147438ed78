/*
 * Loads texture data by passing zalvevex.fetch one ApiEndpoint built from the asset file name, the
 * remote URL, a new TextureCombineMapper and TextureResponse as the parsed type. The Observable
 * that fetch returns is handed back unchanged, emitting Resource values that wrap
 * TextureDataWrapper.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex

import androidx.compose.ui.node.z_2

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.model.TextureDataWrapper

import app.vellevo.ApiEndpoint
import app.vellevo.Zalvevex as ZalvevexCache

import io.reactivex.Observable as m_2

import app.result2.Resource as FilterFetchResult

class TextureDataLoader(private val zalvevex: ZalvevexCache) {

    fun loadTextureData(): m_2<FilterFetchResult<TextureDataWrapper>> {
        return zalvevex.fetch(
            ApiEndpoint(
                ASSET_PATH,
                remotePath(),
                TextureCombineMapper(),
                TextureResponse::class.java
            )
        )
    }

    companion object {
        private const val ASSET_PATH = "asset_textures.json"

        private const val REMOTE_RELATIVE_PATH = "/background_texture/remote_texture.json"

        /**
         * remotePath runs on every loadTextureData call, so each load reads the current base URL.
         */
        private fun remotePath(): String {
            // The remote URL is the base from z_2.getCdnBaseUrl() with the relative path appended, so the base
            // must not end in a slash.
            return z_2.getCdnBaseUrl() + REMOTE_RELATIVE_PATH
        }
    }
}
