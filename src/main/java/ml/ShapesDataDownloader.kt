/*
 * downloadShape turns the shape's layer paths into one multi-request and exposes the file box's
 * combined progress as a Flowable.
 */
package ml

import com.elvalia.filebox.core.FileBox
import com.elvalia.filebox.core.FileBoxMultiRequest
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.filebox.core.FileBoxRequest
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/**
 * Keeps a remote spiral shape's layer images in the file box, in the shape's layer order, and
 * reports their downloads as one state.
 */
class ShapesDataDownloader(private val fileBox: FileBox) {

    fun downloadShape(shape: Shape): Flowable<FileBoxMultiResponse> {
        // A null layers list gives an empty request, and layers whose path is null are dropped.
        val requests = shape.layers.orEmpty().mapNotNull { it.layerPath }.map { FileBoxRequest(it) }
        // LATEST keeps only the newest state when the subscriber falls behind, so intermediate
        // states can be skipped.
        return fileBox.downloadMultiple(FileBoxMultiRequest(requests))
            .toFlowable(BackpressureStrategy.LATEST)
    }
}
