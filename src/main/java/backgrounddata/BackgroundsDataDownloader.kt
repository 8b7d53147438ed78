/*
 * Turns a background item's URL into a file-box multi-download and exposes its progress as an
 * RxJava Flowable.
 */
package backgrounddata

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Keeps a remote background's image (background tool) in the file box and reports its download.
 */
class BackgroundsDataDownloader(private val fileBox: FileBox) {

    fun downloadBackground(backgroundItem: BackgroundItem): Flowable<FileBoxMultiResponse> {
        // A null backgroundUrl gives an empty request list, which is still passed to the file box.
        val requests = listOfNotNull(backgroundItem.backgroundUrl).map { FileBoxRequest(it) }
        // LATEST keeps only the newest response when the subscriber is slower than the file box.
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests))
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
