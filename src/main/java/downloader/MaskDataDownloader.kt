/*
 * Checks the mask's url, then asks the file box for that single file and translates each
 * multi-download state into the app's FileBoxResponse.
 */
package downloader

import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import download.cache.FileBoxResponse
import io.reactivex.Observable

/**
 * Downloads the file of a remote double exposure mask through the file box and reports it as one
 * state: in progress, done or failed. A mask without a download url is done at once.
 */
class MaskDataDownloader(private val fileBox: FileBox) {

    fun downloadMaskData(maskItem: MaskItem): Observable<FileBoxResponse> {
        val url = maskItem.downloadUrl
        // A null or empty url emits Done at once, and the file box is not called.
        if (url.isNullOrEmpty()) {
            return Observable.just(FileBoxResponse.DoneResponse)
        }
        // The mapping is one to one: progress keeps its value, success becomes Done and an error
        // keeps its throwable.
        return fileBox.downloadMultiple(FileBoxMultiRequest(listOf(FileBoxRequest(url)))).map {
            when (it) {
                is FileBoxMultiResponse.Progress -> FileBoxResponse.ProgressResponse(it.progress)
                is FileBoxMultiResponse.Success -> FileBoxResponse.DoneResponse
                is FileBoxMultiResponse.Error -> FileBoxResponse.ErrorResponse(it.error)
            }
        }
    }
}
