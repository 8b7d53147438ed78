/*
 * The drip url is requested first, then the shadow. listOfNotNull drops a missing one, so a drip
 * without a shadow downloads one file.
 */
package drip.files

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Keeps a remote drip's files (the drip, then its shadow) in the file box and reports their
 * downloads as one state.
 */
class DripFileLoader(private val fileBox: FileBox) {

    fun loadDrip(dripItem: DripItem): Flowable<FileBoxMultiResponse> {
        val requests = listOfNotNull(dripItem.dripUrl, dripItem.shadowUrl).map { FileBoxRequest(it) }
        // LATEST keeps only the newest update when the subscriber lags.
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests))
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
