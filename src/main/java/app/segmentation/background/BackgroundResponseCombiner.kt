/*
 * Holds a MaskRepository and an optional converter, and supplies an RxJava BiFunction that pairs a
 * mask result with a file-box response.
 */
package app.segmentation.background

import com.google.gson.internal.a_2
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import download.cache.FileBoxResponse
import io.reactivex.functions.BiFunction
import mask.MaskRepository
import mask.MaskResult

class BackgroundResponseCombiner(segmentationLoader: MaskRepository, converter: a_2?) {
    val loader = segmentationLoader
    val converter = converter

    /**
     * Inner, so each function belongs to one combiner; apply checks nothing and wraps both inputs
     * with the given item in a CombinedState.
     */
    inner class CombineFunction(val item : BackgroundItem) :
        BiFunction<MaskResult, FileBoxResponse, BackgroundState> {
        override fun apply(
            segmentationResult: MaskResult,
            fileBoxResponse: FileBoxResponse
        ): BackgroundState {
            return BackgroundState.CombinedState(item, segmentationResult, fileBoxResponse)
        }

    }
}
