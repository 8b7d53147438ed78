/*
 * Builds portrait states from two sources. Its inner CombineFunction is bound to one portrait item
 * and wraps each pair of mask result and download response into a CombinedState without inspecting
 * either value.
 */
package portrait

import app.wrap.source.SourceHolder
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import download.cache.FileBoxResponse
import portrait.mask.MaskManager
import portrait.mask.MaskResult
import ux.BiFunction

class PortraitStateFactory(
    private val segmentationLoader: MaskManager,
    private val effectsRepository: SourceHolder?
) {

    /**
     * Combine segmentation result and download response.
     */
    inner class CombineFunction(
        private val item: PortraitItem?
    ) : BiFunction<MaskResult, FileBoxResponse, PortraitState> {
        override fun apply(
            segmentationResult: MaskResult,
            fileBoxResponse: FileBoxResponse
        ): PortraitState {
            // The item, even a null one, is passed through unchanged, and all progress and flag
            // logic lives in CombinedState.
            return PortraitState.CombinedState(item, segmentationResult, fileBoxResponse)
        }
    }
}
