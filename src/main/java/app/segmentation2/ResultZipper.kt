/*
 * Zips a mask state and a GPU image result into a PartialLoadResult for a fixed item; the casts
 * throw ClassCastException if the arguments arrive swapped or as other types.
 */
package app.segmentation2

import app.image.gpu.GpuImageLoadResult
import callbacks.ItemClickListener
import com.elvalia.imageposterlib.zalvevex.BaseItem
import mask2.MaskState

class ResultZipper(val item: BaseItem?) : ItemClickListener {

    override fun invoke(
        t1: Any?,
        t2: Any?
    ): Any {
        val segmentationResult = t1 as MaskState
        val gpuImageLoadResult = t2 as GpuImageLoadResult

        return ItemLoadResult.PartialLoadResult(
            item,
            segmentationResult,
            gpuImageLoadResult
        )
    }
}
