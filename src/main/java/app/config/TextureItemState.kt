/*
 * Models a texture's download lifecycle as one of three sealed states, each carrying the
 * TextureItem, and derives UI flags from them. Only Downloading holds a FileBoxResponse, so
 * progress, isDownloaded, isDownloading and isError depend on that response's subtype for it,
 * while Downloaded and Available always report finished and never in progress or failed.
 */
package app.config

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.zalvevex.TextureItem
import download.cache.FileBoxResponse

sealed class TextureItemState(
    open val textureItem: TextureItem
) {

    data class Downloaded(
        val item: TextureItem,
    ) : TextureItemState(item)

    data class Downloading(
        val item: TextureItem,
        val fileBoxMultiResponse: FileBoxResponse
    ) : TextureItemState(item)

    data class Available(
        val item: TextureItem,
    ) : TextureItemState(item)

    /**
     * Percent on a 0–100 scale, cut to whole numbers: a ProgressResponse of 0.456 gives 45.6,
     * toInt() truncates it to 45, and it is returned as 45f; an ErrorResponse reads as 0.
     */
    val progress: Float
        get() = when(this){
            is Downloaded -> 100f
            is Downloading -> when (fileBoxMultiResponse) {
                is FileBoxResponse.DoneResponse -> 100f
                is FileBoxResponse.ProgressResponse -> (fileBoxMultiResponse.progress * 100).toInt().toFloat()
                is FileBoxResponse.ErrorResponse -> 0f
            }
            is Available -> 100f
        }

    val isDownloaded: Boolean
        get() = when(this){
            is Downloaded -> true
            is Downloading -> fileBoxMultiResponse is FileBoxResponse.DoneResponse
            is Available -> true
        }

    val isDownloading: Boolean
        get() = when(this){
            is Downloaded -> false
            is Downloading -> fileBoxMultiResponse is FileBoxResponse.ProgressResponse
            is Available -> false
        }

    val isError: Boolean
        get() = when(this){
            is Downloaded -> false
            is Downloading -> fileBoxMultiResponse is FileBoxResponse.ErrorResponse
            is Available -> false
        }
}
