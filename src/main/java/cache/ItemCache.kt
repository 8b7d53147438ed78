/*
 * Turns the item's non-empty LUT and curve paths into file box requests and downloads them
 * together.
 */
package cache

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imageposterlib.zalvevex.BaseData
import io.reactivex.Observable

/**
 * Keeps the filter files of a remote poster item (its LUT and tone curve) in the file box and
 * reports their downloads as one state; an item without such files is done at once.
 */
class ItemCache(private val fileBox: FileBox) {

    fun download(data: BaseData): Observable<FileBoxMultiResponse> {
        // listOfNotNull drops null paths and the filter drops empty ones. A LUT path with an empty
        // curve path yields a single request.
        val requests = listOfNotNull(data.lutFilePath, data.acvFilePath)
            .filter { it.isNotEmpty() }
            .map { FileBoxRequest(it) }
        // With no requests the file box is never called; a Success with an empty list stands for
        // the finished download.
        if (requests.isEmpty()) {
            return Observable.just(FileBoxMultiResponse.Success(emptyList()))
        }
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests))
    }
}
