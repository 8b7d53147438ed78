/*
 * Builds background states by pairing a segmentation result with a file download response for a
 * single item. The combiner wraps both into a combined state, whose progress and flags follow from
 * the two results.
 */
package app.background2

import app.lambdas.MaskDripProcessor
import app.lambdas.MaskResult
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import download.cache.FileBoxResponse
import filebox.FileBoxRepository
import ux.b_2

class BackgroundStateFactory(
    val segmentationLoader: MaskDripProcessor,
    val fileBoxRepository: FileBoxRepository
) {

    /**
     * As an inner class, each combiner keeps a reference to its factory. It ignores the factory's
     * loader and repository and only fixes the item.
     */
    inner class ResultCombiner(val item: BackgroundItem) :
        b_2<MaskResult, FileBoxResponse, BackgroundState> {
        override fun apply(
            segmentationResult: MaskResult,
            fileBoxResponse: FileBoxResponse
        ): BackgroundState {
            return BackgroundState.CombinedState(
                item,
                segmentationResult,
                fileBoxResponse
            )
        }
    }
}
