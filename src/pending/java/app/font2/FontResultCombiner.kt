/*
 * Reduces one zipped array of download results to a single ItemsState. The result is Empty while
 * any response is Loading, Failed if any is Error, and Loaded otherwise. Each case carries the
 * FontDownloadResponse list.
 */
package app.font2

import com.elvalia.fontslib.downloader.FontDownloadResponse
import app.font3.ItemsState
import io.reactivex.functions.Function

class FontResultCombiner : Function<Any, ItemsState> {

    @Throws(Exception::class)
    override fun apply(resultArray: Any): ItemsState {
        @Suppress("UNCHECKED_CAST")
        resultArray as Array<Any>

        // Elements that are not a FontDownloadResponse are dropped, so this list can be shorter
        // than the input array.
        val fontDownloadResponses = resultArray.mapNotNull { it as? FontDownloadResponse }

        val states =
            fontDownloadResponses.map {
                it
            }

        val isLoading =
            states.any { it is FontDownloadResponse.Loading }
        val hasError =
            states.any { it is FontDownloadResponse.Error }

        return when {
            // For example, one Loading and one Error response give Empty, because Loading is
            // tested first.
            isLoading -> ItemsState.Empty(fontDownloadResponses)
            hasError -> {
                val error =
                    states.firstOrNull { it is FontDownloadResponse.Error } as? FontDownloadResponse.Error
                val throwable = error?.error ?: Throwable("Error in font downloading")
                ItemsState.Failed(fontDownloadResponses)
            }
            else -> {
                ItemsState.Loaded(fontDownloadResponses)
            }
        }
    }
}
