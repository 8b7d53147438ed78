/*
 * Reports the state of a shape's segmentation, alone or joined with a file-box response, as
 * loading, error, done and a progress from 0 to 100. SegmentationOnlyResult reads one MaskResult,
 * CombinedSpiralResult merges a MaskResult with a FileBoxResponse, and EmptySpiralResult is a
 * fixed finished state with no shape. Callers read the abstract properties without knowing which
 * variant they hold.
 */
package segmentation.spiral2

import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape
import download.cache.FileBoxResponse
import mask.MaskResult

abstract class SpiralResult(shape: Shape?) {

    class SegmentationOnlyResult(
        override val shape: Shape?,
        val segmentationResult: MaskResult
    ) : SpiralResult(shape) {
        override val isError: Boolean
            get() = segmentationResult is MaskResult.Failure

        override val isLoading: Boolean
            get() = segmentationResult is MaskResult.Progress

        /**
         * The when has no else, so it compiles only because these three cases cover MaskResult;
         * Progress passes its percent through, Success reads as 100 and Failure as 0.
         */
        override val progress: Float
            get() = when (segmentationResult) {
                is MaskResult.Progress -> segmentationResult.percent.toFloat()
                is MaskResult.Success -> 100f
                is MaskResult.Failure -> 0f
            }

        override val isDone: Boolean
            get() = segmentationResult is MaskResult.Success
    }

    /**
     * Result ngay
     */
    class EmptySpiralResult protected constructor() :
        SpiralResult(null) {

        override val isLoading: Boolean
            get() = false

        override val isError: Boolean
            get() = false

        override val isDone: Boolean
            get() = true

        override val progress: Float
            get() = 100f

        override val shape: Shape?
            get() = null
    }

    class CombinedSpiralResult(
        override val shape: Shape?,
        val segmentationResult: MaskResult,
        val fileBoxMultiResponse: FileBoxResponse
    ) : SpiralResult(shape) {
        /**
         * Either side failing or still in progress is enough, so isError and isLoading can both be
         * true when one side fails while the other is still loading.
         */
        override val isError: Boolean
            get() = segmentationResult is MaskResult.Failure || fileBoxMultiResponse is FileBoxResponse.ErrorResponse

        override val isLoading: Boolean
            get() = segmentationResult is MaskResult.Progress || fileBoxMultiResponse is FileBoxResponse.ProgressResponse

        override val progress: Float
            get() {
                val segmentationPercent = when (segmentationResult) {
                    is MaskResult.Progress -> segmentationResult.percent.toFloat()
                    is MaskResult.Success -> 100f
                    is MaskResult.Failure -> 0f
                }
                val fileBoxPercent = when (fileBoxMultiResponse) {
                    is FileBoxResponse.ProgressResponse -> (fileBoxMultiResponse.progress * 100).toInt()
                        .toFloat()
                    is FileBoxResponse.DoneResponse -> 100f
                    is FileBoxResponse.ErrorResponse -> 0f
                }
                // Each side weighs half. Example: segmentation at 40 percent and a file-box
                // progress of 0.505 gives 50 after truncation, so the result is (40 + 50) / 2 =
                // 45.
                return (segmentationPercent + fileBoxPercent) / 2
            }

        override val isDone: Boolean
            get() = segmentationResult is MaskResult.Success && fileBoxMultiResponse is FileBoxResponse.DoneResponse
    }

    abstract val shape: Shape?
    abstract val progress: Float
    abstract val isLoading: Boolean
    abstract val isError: Boolean
    abstract val isDone: Boolean
}
