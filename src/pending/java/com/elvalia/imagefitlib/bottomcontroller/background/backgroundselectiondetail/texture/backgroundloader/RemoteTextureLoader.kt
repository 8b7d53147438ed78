/*
 * Downloads a texture item's data through the injected downloader and wraps the resulting FileBox
 * with that same item in a remote load result.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.backgroundloader

import com.elvalia.filebox.core.FileBox
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import ip.n_2
import texturedownloader.TextureDataDownloader

class RemoteTextureLoader(private val textureDataDownloader: TextureDataDownloader) {

    fun loadTexture(textureItem: TextureItem): n_2<TextureLoadResult.Remote> {
        // The lambda keeps the requested textureItem beside its FileBox, so each result shows
        // which item it belongs to.
        return textureDataDownloader.download(textureItem).C().M { fileBox: FileBox ->
            TextureLoadResult.Remote(textureItem, fileBox)
        }
    }
}
