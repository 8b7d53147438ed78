/*
 * Models the loading state of one background as a sealed hierarchy whose three kinds each answer
 * progress, ready, failed and in-progress queries from the states they hold. EmptyBackground
 * always reports itself as complete. SegmentedBackground follows only the segmentation result.
 * DownloadedBackground merges segmentation with a multi-file download.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

sealed class BackgroundResult(
    val backgroundItem: BackgroundItem,
    val segmentationResult: SegmentationResult
) {

    /**
     * Progress is on a 0 to 100 scale, with 100F meaning complete.
     */
    abstract fun getProgress(): Float

    abstract fun isReady(): Boolean

    abstract fun isFailed(): Boolean

    abstract fun isInProgress(): Boolean

    /**
     * Reports finished at 100 and ready no matter what its segmentationResult holds, so nothing
     * has to be waited for.
     */
    class EmptyBackground(backgroundItem: BackgroundItem, segmentationResult: SegmentationResult) :
        BackgroundResult(backgroundItem, segmentationResult) {

        override fun getProgress(): Float {
            return 100F
        }

        override fun isReady(): Boolean {
            return true
        }

        override fun isFailed(): Boolean {
            return false
        }

        override fun isInProgress(): Boolean {
            return false
        }
    }

    class DownloadedBackground(
        backgroundItem: BackgroundItem,
        segmentationResult: SegmentationResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : BackgroundResult(backgroundItem, segmentationResult) {

        /**
         * An Error on either side counts as 0, so one failed half caps the average at 50 while the
         * other half can still be progressing.
         */
        override fun getProgress(): Float {
            val segmentationProgress = when (segmentationResult) {
                is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                is SegmentationResult.Success -> 100F
                is SegmentationResult.Error -> 0F
            }

            // The download progress is multiplied by 100 and truncated to a whole number: 0.456
            // becomes 45.6, then 45, and with segmentation at 30 the result is (30 + 45) / 2 =
            // 37.5.
            val downloaderProgress = when (fileBoxMultiResponse) {
                is FileBoxMultiResponse.Progress -> (fileBoxMultiResponse.progress.toFloat() * 100).toInt().toFloat()
                is FileBoxMultiResponse.Success -> 100F
                is FileBoxMultiResponse.Error -> 0F
            }

            // Overall progress is the average of segmentation and download progress
            return (segmentationProgress + downloaderProgress) / 2
        }

        /**
         * Ready requires both sides to have succeeded.
         */
        override fun isReady(): Boolean {
            return segmentationResult is SegmentationResult.Success &&
                    fileBoxMultiResponse is FileBoxMultiResponse.Success
        }

        /**
         * One Error on either side is enough, so isFailed and isInProgress can both be true when
         * one side has failed and the other is still in Progress.
         */
        override fun isFailed(): Boolean {
            return segmentationResult is SegmentationResult.Error ||
                    fileBoxMultiResponse is FileBoxMultiResponse.Error
        }

        override fun isInProgress(): Boolean {
            return segmentationResult is SegmentationResult.Progress ||
                    fileBoxMultiResponse is FileBoxMultiResponse.Progress
        }
    }

    class SegmentedBackground(
        backgroundItem: BackgroundItem,
        segmentationResult: SegmentationResult
    ) : BackgroundResult(backgroundItem, segmentationResult) {

        /**
         * Maps the segmentation state straight onto the 0 to 100 scale, with no download share.
         */
        override fun getProgress(): Float {
            return when (segmentationResult) {
                is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                is SegmentationResult.Success -> 100F
                is SegmentationResult.Error -> 0F
            }
        }

        override fun isReady(): Boolean {
            return segmentationResult is SegmentationResult.Success
        }

        override fun isFailed(): Boolean {
            return segmentationResult is SegmentationResult.Error
        }

        override fun isInProgress(): Boolean {
            return segmentationResult is SegmentationResult.Progress
        }
    }
}
