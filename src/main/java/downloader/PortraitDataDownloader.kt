/*
 * Same shape as the background downloader: listOfNotNull drops a null url, and LATEST keeps only
 * the newest update when the subscriber is slow.
 */
package downloader

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Keeps a remote portrait's image in the file box and reports its download.
 */
class PortraitDataDownloader(private val fileBox: FileBox) {

    fun download(portraitItem: PortraitItem): Flowable<FileBoxMultiResponse> {
        val requests = listOfNotNull(portraitItem.portraitUrl).map { FileBoxRequest(it) }
        // Turns the file box's Observable into a Flowable.
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests))
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
