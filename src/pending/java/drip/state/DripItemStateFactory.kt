/*
 * Holds a segmentation loader and a g_2 value. Its inner combiner builds a CombinedDripItemState
 * for one fixed drip item from each mask result and file box response.
 */
package drip.state

import app.lambdas.MaskDripProcessor
import app.lambdas.MaskResult
import androidx.compose.ui.draw.g_2
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import download.cache.FileBoxResponse
import ux.b_2

class DripItemStateFactory(
    val segmentationLoader: MaskDripProcessor,
    val modifier: g_2
) {

    /**
     * Because it is inner, it can only be created from a factory instance.
     */
    inner class DripItemStateCombiner(val item: DripItem?) :
        b_2<MaskResult, FileBoxResponse, DripItemState> {

        override fun apply(
            segmentationResult: MaskResult,
            fileBoxResponse: FileBoxResponse
        ): DripItemState {
            return DripItemState.CombinedDripItemState(
                item = item,
                segmentationResult = segmentationResult,
                fileBoxMultiResponse = fileBoxResponse
            )
        }
    }
}
