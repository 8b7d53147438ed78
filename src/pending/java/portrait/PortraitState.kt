/*
 * Models the progress of preparing a portrait item as a sealed hierarchy. Each subclass derives
 * its progress and its success, failure and processing flags from the mask result, and
 * CombinedState also uses a file download response. SegmentedState reflects the mask alone.
 * CompletedState always reports a finished success. CombinedState merges both sources.
 */
package portrait

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import download.cache.FileBoxResponse
import portrait.mask.MaskResult

sealed class PortraitState(
    open val item: PortraitItem?,
    open val segmentationResult: MaskResult
) {

    abstract val progress: Float

    abstract val isSuccess: Boolean

    abstract val isFailure: Boolean

    abstract val isProcessing: Boolean

    class SegmentedState(
        override val item: PortraitItem?,
        override val segmentationResult: MaskResult
    ) : PortraitState(item, segmentationResult) {

        /**
         * A mask Success counts as 100 and a Failure as 0, while Progress passes its own value
         * through unchanged.
         */
        override val progress: Float
            get() = when (segmentationResult) {
                is MaskResult.Progress -> segmentationResult.progress
                is MaskResult.Success -> 100f
                is MaskResult.Failure -> 0f
            }

        override val isSuccess: Boolean
            get() = segmentationResult is MaskResult.Success

        override val isFailure: Boolean
            get() = segmentationResult is MaskResult.Failure

        override val isProcessing: Boolean
            get() = segmentationResult is MaskResult.Progress
    }


    class CompletedState(
        override val item: PortraitItem?,
        override val segmentationResult: MaskResult
    ) : PortraitState(item, segmentationResult) {

        /**
         * Full progress and success are reported whatever segmentationResult holds, even a
         * Failure.
         */
        override val progress: Float
            get() = 100f

        override val isSuccess: Boolean
            get() = true

        override val isFailure: Boolean
            get() = false

        override val isProcessing: Boolean
            get() = false
    }


    class CombinedState(
        override val item: PortraitItem?,
        override val segmentationResult: MaskResult,
        val fileBoxMultiResponse: FileBoxResponse
    ) : PortraitState(item, segmentationResult) {

        override val progress: Float
            get() {
                val segmentationProgress = when (segmentationResult) {
                    is MaskResult.Progress -> segmentationResult.progress
                    is MaskResult.Success -> 100f
                    is MaskResult.Failure -> 0f
                }

                // Download progress is scaled by 100 and truncated, so it is read as a fraction:
                // 0.456 becomes 45f, while the mask progress is used as given.
                val fileBoxProgress = when (fileBoxMultiResponse) {
                    is FileBoxResponse.ProgressResponse -> {
                        (fileBoxMultiResponse.progress * 100f).toInt().toFloat()
                    }
                    is FileBoxResponse.DoneResponse -> {
                        100f
                    }
                    is FileBoxResponse.ErrorResponse -> {
                        0f
                    }
                }

                // Each source weighs half. A mask Success (100) with the download at 0.3 (30)
                // gives 65, and a failure on either side counts as 0 in the average instead of
                // ending it.
                return (segmentationProgress + fileBoxProgress) / 2
            }

        override val isSuccess: Boolean
            get() = segmentationResult is MaskResult.Success && fileBoxMultiResponse is FileBoxResponse.DoneResponse

        /**
         * Either side failing marks a failure, so isFailure and isProcessing are both true while
         * one side has failed and the other is still in progress.
         */
        override val isFailure: Boolean
            get() = segmentationResult is MaskResult.Failure || fileBoxMultiResponse is FileBoxResponse.ErrorResponse

        override val isProcessing: Boolean
            get() = segmentationResult is MaskResult.Progress || fileBoxMultiResponse is FileBoxResponse.ProgressResponse
    }
}
