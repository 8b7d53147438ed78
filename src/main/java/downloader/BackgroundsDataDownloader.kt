/*
 * Builds a multi-request from the item's url and turns the file box's Observable into a Flowable.
 */
package downloader

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Keeps a remote drip background's image in the file box and reports its download.
 */
class BackgroundsDataDownloader(private val fileBox: FileBox) {

    fun download(backgroundItem: BackgroundItem): Flowable<FileBoxMultiResponse> {
        // listOfNotNull drops a null url, which leaves a request with no files.
        val requests = listOfNotNull(backgroundItem.backgroundUrl).map { FileBoxRequest(it) }
        // LATEST keeps only the newest update when the subscriber falls behind, so intermediate
        // progress can be skipped.
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests))
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
