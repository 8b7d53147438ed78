/*
 * Turns the file box's response stream for a texture's url into Downloading states, translating
 * each file-box response kind into the matching download response.
 */
package app.config

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import download.cache.FileBoxResponse
import io.reactivex.Observable
import com.elvalia.filebox.core.FileBoxResponse as FileBoxFileResponse

/**
 * Downloads a remote texture's file through the file box; each step of the download is handed on
 * as a Downloading state (progress, done or failed).
 */
class RemoteTextureLoader(private val fileBox: FileBox) {

    fun load(textureItem: TextureItem): Observable<TextureItemState> {
        // Every response maps to Downloading, success included, so Available never comes from this
        // loader; an unrecognised response kind reads as progress 0.
        return fileBox.get(FileBoxRequest(textureItem.textureUrl ?: ""))
            .map<TextureItemState> { response ->
                when (response) {
                    is FileBoxFileResponse.Success -> TextureItemState.Downloading(textureItem, FileBoxResponse.DoneResponse)
                    is FileBoxFileResponse.Error -> TextureItemState.Downloading(textureItem, FileBoxResponse.ErrorResponse(response.throwable))
                    is FileBoxFileResponse.Progress -> TextureItemState.Downloading(textureItem, FileBoxResponse.ProgressResponse(response.progress))
                    else -> TextureItemState.Downloading(textureItem, FileBoxResponse.ProgressResponse(0f))
                }
            }
    }
}
