/*
 * Turns the item's layer strings into requests, asks the file box for all of them at once and maps
 * each multi-download state to one of the app's three states.
 */
package download.cache

import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import io.reactivex.Observable

/**
 * Downloads the layer files of a remote duotone item through the file box and reports them as
 * one state: in progress, done or failed.
 */
class ImageFilterConfig(private val fileBox: FileBox) {

    fun load(itemDataModel: ItemDataModel): Observable<FileBoxResponse> {
        val layerData = itemDataModel.layerData
        // The back layer comes first, then the front. Empty strings are dropped, so an item with
        // only a front layer makes one request.
        val requests = listOf(layerData.backLayerImageData, layerData.frontLayerImageData)
            .filter { it.isNotEmpty() }
            .map { FileBoxRequest(it) }
        // With neither layer set, Done is emitted at once and the file box is never called.
        if (requests.isEmpty()) {
            return Observable.just(FileBoxResponse.DoneResponse)
        }
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests)).map {
            when (it) {
                is FileBoxMultiResponse.Progress -> FileBoxResponse.ProgressResponse(it.progress)
                is FileBoxMultiResponse.Success -> FileBoxResponse.DoneResponse
                is FileBoxMultiResponse.Error -> FileBoxResponse.ErrorResponse(it.error)
            }
        }
    }
}
