/*
 * Models the loading state of one background item as a sealed hierarchy, where each variant
 * derives a progress value and success, failure and in-progress flags from the results it holds.
 * The combined variant averages a segmentation result with a file download response. The segmented
 * variant follows segmentation alone. The completed variant reports finished whatever its data.
 */
package app.background2

import app.lambdas.MaskResult
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import download.cache.FileBoxResponse

sealed class BackgroundState(open val item: BackgroundItem) {

    data class CombinedState(
        override val item: BackgroundItem,
        val segmentationResult: MaskResult,
        val fileBoxMultiResponse: FileBoxResponse
    ) : BackgroundState(item) {

        override val progress: Float
            get() {
                // A progress code is used directly as a percentage, on the same 0 to 100 scale as
                // the other two branches.
                val progressA = when (segmentationResult) {
                    is MaskResult.Progress -> segmentationResult.code.toFloat()
                    is MaskResult.Success -> 100f
                    is MaskResult.Failure -> 0f
                }

                // Download progress is a fraction scaled to percent and truncated, so 0.456
                // becomes 45.6, then 45, then 45f.
                val progressB = when (fileBoxMultiResponse) {
                    is FileBoxResponse.ProgressResponse -> (fileBoxMultiResponse.progress * 100).toInt()
                        .toFloat()
                    is FileBoxResponse.DoneResponse -> 100f
                    is FileBoxResponse.ErrorResponse -> 0f
                }

                // Both halves weigh equally, so segmentation at 40 with a finished download gives
                // 70. An error on either side counts as 0 rather than ending the average.
                return (progressA + progressB) / 2
            }

        override val isSuccess: Boolean
            get() = segmentationResult is MaskResult.Success && fileBoxMultiResponse is FileBoxResponse.DoneResponse

        override val isFailure: Boolean
            get() = segmentationResult is MaskResult.Failure || fileBoxMultiResponse is FileBoxResponse.ErrorResponse

        /**
         * When one side has failed while the other is still running, both this flag and isFailure
         * are true at once.
         */
        override val isInProgress: Boolean
            get() = segmentationResult is MaskResult.Progress || fileBoxMultiResponse is FileBoxResponse.ProgressResponse
    }

    data class SegmentedState(
        override val item: BackgroundItem,
        val segmentationResult: MaskResult
    ) : BackgroundState(item) {

        override val progress: Float
            get() {
                val progressA = when (segmentationResult) {
                    is MaskResult.Progress -> segmentationResult.code.toFloat()
                    is MaskResult.Success -> 100f
                    is MaskResult.Failure -> 0f
                }

                return progressA
            }

        override val isSuccess: Boolean
            get() = segmentationResult is MaskResult.Success

        override val isFailure: Boolean
            get() = segmentationResult is MaskResult.Failure

        override val isInProgress: Boolean
            get() = segmentationResult is MaskResult.Progress
    }

    data class CompletedState(
        override val item: BackgroundItem,
        val segmentationResult: MaskResult
    ) : BackgroundState(item) {

        /**
         * These are fixed values; the held segmentation result is never consulted.
         */
        override val progress: Float
            get() = 100f

        override val isSuccess: Boolean
            get() = true

        override val isFailure: Boolean
            get() = false

        override val isInProgress: Boolean
            get() = false
    }

    /**
     * Every read recomputes these from the held results, so a copy with a new result reports new
     * values at once.
     */
    abstract val progress: Float
    abstract val isSuccess: Boolean
    abstract val isFailure: Boolean
    abstract val isInProgress: Boolean
}
