/*
 * Models how far a drip item has loaded, as a sealed class with three forms. The forms are an
 * empty state, a state that joins a segmentation mask result with a file download response, and a
 * state that tracks segmentation alone. Each form reports a progress number and whether it is
 * complete, failed or partial, all read from the results it wraps. In every form, success counts
 * as 100 and failure as 0.
 */
package drip.state

import app.lambdas.MaskResult
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import download.cache.FileBoxResponse

sealed class DripItemState(item: DripItem?) {

    abstract fun getItem(): DripItem?

    abstract fun getProgress(): Float

    abstract fun isComplete(): Boolean

    abstract fun isFailed(): Boolean

    abstract fun isPartial(): Boolean

    /**
     * Stands for no item. It reports 100 progress and completion, but getItem throws
     * NullPointerException, so callers must not ask this state for an item.
     */
    class EmptyDripItemState protected constructor() : DripItemState(null) {

        override fun getItem(): DripItem? {
            throw NullPointerException()
        }

        override fun getProgress(): Float {
            return 100f
        }

        override fun isComplete(): Boolean {
            return true
        }

        override fun isFailed(): Boolean {
            return false
        }

        override fun isPartial(): Boolean {
            return false
        }
    }

    class CombinedDripItemState(
        @JvmField val item: DripItem?,
        val segmentationResult: MaskResult,
        val fileBoxMultiResponse: FileBoxResponse,
    ) : DripItemState(item) {

        override fun getItem(): DripItem? {
            return item
        }

        /**
         * Averages the two parts. Mask progress uses code as it is, and the download progress is
         * multiplied by 100 and truncated. Example: code 40 with download progress 0.555 gives (40
         * + 55) / 2 = 47.5.
         */
        override fun getProgress(): Float {
            val segmentationProgress = when (segmentationResult) {
                is MaskResult.Progress -> {
                    segmentationResult.code
                }
                is MaskResult.Success -> {
                    100f
                }
                is MaskResult.Failure -> {
                    0f
                }
            }

            val downloadProgress = when (fileBoxMultiResponse) {
                is FileBoxResponse.ProgressResponse -> {
                    (fileBoxMultiResponse.progress * 100).toInt().toFloat()
                }
                is FileBoxResponse.DoneResponse -> {
                    100f
                }
                is FileBoxResponse.ErrorResponse -> {
                    0f
                }
            }

            return (segmentationProgress + downloadProgress) / 2
        }

        override fun isComplete(): Boolean {
            val isSegmentationCompleted = segmentationResult is MaskResult.Success
            val isDownloadCompleted = fileBoxMultiResponse is FileBoxResponse.DoneResponse

            return isSegmentationCompleted && isDownloadCompleted
        }

        override fun isFailed(): Boolean {
            val isSegmentationFailed = segmentationResult is MaskResult.Failure
            val isDownloadFailed = fileBoxMultiResponse is FileBoxResponse.ErrorResponse

            return isSegmentationFailed || isDownloadFailed
        }

        /**
         * These flags can overlap. A failed mask while the download is still in progress makes
         * both isFailed and isPartial true.
         */
        override fun isPartial(): Boolean {
            val isSegmentationProgress = segmentationResult is MaskResult.Progress
            val isDownloadPartial = fileBoxMultiResponse is FileBoxResponse.ProgressResponse

            return isSegmentationProgress || isDownloadPartial
        }
    }

    class SegmentedDripItemState(
        @JvmField val item: DripItem?,
        val segmentationResult: MaskResult,
    ) : DripItemState(item) {

        override fun getItem(): DripItem? {
            return item
        }

        /**
         * The when covers all three MaskResult cases, so exactly one of isComplete, isFailed and
         * isPartial below is true.
         */
        override fun getProgress(): Float {
            return when (segmentationResult) {
                is MaskResult.Progress -> {
                    segmentationResult.code
                }
                is MaskResult.Success -> {
                    100f
                }
                is MaskResult.Failure -> {
                    0f
                }
            }
        }

        override fun isComplete(): Boolean {
            return segmentationResult is MaskResult.Success
        }

        override fun isFailed(): Boolean {
            return segmentationResult is MaskResult.Failure
        }

        override fun isPartial(): Boolean {
            return segmentationResult is MaskResult.Progress
        }
    }
}
