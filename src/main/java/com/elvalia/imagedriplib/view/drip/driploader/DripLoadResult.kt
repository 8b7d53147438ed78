/*
 * Models the state of loading a drip item as either a segmentation-only result or a combined
 * segmentation and download result, both answering the same progress and status questions. Each
 * subclass keeps its own item and sources and overrides the abstract getters, deriving progress on
 * a 0 to 100 scale and its status flags from the sealed states it holds.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

sealed class DripLoadResult(
    private val dripItem: DripItem?,
    private val segmentationResult: SegmentationResult?
) {

    class SegmentedDripResult(
        private val dripItem: DripItem,
        private val segmentationResult: SegmentationResult
    ) : DripLoadResult(dripItem, segmentationResult) {

        override fun getDripItem(): DripItem {
            return this.dripItem
        }

        override fun getProgress(): Float {
            // The when covers every segmentation state without an else, so exactly one branch
            // applies; a progress value is passed through as given.
            return when (val result = this.segmentationResult) {
                is SegmentationResult.Progress -> {
                    result.progress.toFloat()
                }
                is SegmentationResult.Success -> {
                    100f
                }
                is SegmentationResult.Error -> {
                    0f
                }
            }
        }

        /**
         * Because the segmentation state is exactly one of the three, exactly one of these three
         * flags is true for this result.
         */
        override fun isComplete(): Boolean {
            return this.segmentationResult is SegmentationResult.Success
        }

        override fun isFailed(): Boolean {
            return this.segmentationResult is SegmentationResult.Error
        }

        override fun isInProgress(): Boolean {
            return this.segmentationResult is SegmentationResult.Progress
        }

        fun getSegmentationResult(): SegmentationResult {
            return this.segmentationResult
        }
    }

    /**
     * Base for results that carry neither a drip item nor a segmentation result.
     */
    abstract class EmptyResult protected constructor() : DripLoadResult(null, null)

    class CombinedDripResult(
        private val dripItem: DripItem,
        private val segmentationResult: SegmentationResult,
        private val fileBoxMultiResponse: FileBoxMultiResponse
    ) : DripLoadResult(dripItem, segmentationResult) {

        override fun getDripItem(): DripItem {
            return this.dripItem
        }

        override fun getProgress(): Float {
            val thisProgress =
                when (val result = this.segmentationResult) {
                    is SegmentationResult.Progress -> result.progress.toFloat()
                    is SegmentationResult.Success -> 100f
                    is SegmentationResult.Error -> 0f
                }

            // The download progress is read as a fraction and truncated to whole percent, so 0.456
            // becomes 45.6 and then 45.
            val imageLoadProgress =
                when (val result = fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> (result.progress * 100).toInt().toFloat()
                    is FileBoxMultiResponse.Success -> 100f
                    is FileBoxMultiResponse.Error -> 0f
                }

            // Both halves weigh the same: segmentation at 60 and download at 45 give 52.5, and
            // segmentation success with a download error gives 50.
            return (thisProgress + imageLoadProgress) / 2
        }

        override fun isComplete(): Boolean {
            return this.segmentationResult is SegmentationResult.Success
                    && fileBoxMultiResponse is FileBoxMultiResponse.Success
        }

        /**
         * Unlike the segmented result, these flags can overlap: a segmentation error while the
         * download is still in progress makes both isFailed and isInProgress true.
         */
        override fun isFailed(): Boolean {
            return this.segmentationResult is SegmentationResult.Error
                    || fileBoxMultiResponse is FileBoxMultiResponse.Error
        }

        override fun isInProgress(): Boolean {
            return this.segmentationResult is SegmentationResult.Progress
                    || fileBoxMultiResponse is FileBoxMultiResponse.Progress
        }

        fun getSegmentationResult(): SegmentationResult {
            return this.segmentationResult
        }

        fun getFileBoxResponse(): FileBoxMultiResponse {
            return this.fileBoxMultiResponse
        }
    }

    /**
     * Nullable because EmptyResult passes no item, while both concrete results return a non-null
     * item.
     */
    abstract fun getDripItem(): DripItem?

    abstract fun getProgress(): Float

    abstract fun isComplete(): Boolean

    abstract fun isFailed(): Boolean

    abstract fun isInProgress(): Boolean
}
