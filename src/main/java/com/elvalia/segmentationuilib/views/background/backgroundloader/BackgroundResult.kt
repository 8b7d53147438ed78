/*
 * Models the state of loading one background as one of three result kinds, each exposing a
 * progress value where success counts as 100 and three status flags derived from the wrapped
 * results. Asset and custom results depend only on a segmentation result, while combined results
 * also track a multi-file download and merge both into one progress and status. Instances are
 * rebuilt for each emission, so every getter reads the state captured at construction.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult

sealed class BackgroundResult(
    private val item: BackgroundItem,
    private val segmentationResult: SegmentationResult
) {

    abstract val backgroundItem: BackgroundItem
    abstract val progress: Float
    abstract val isCompleted: Boolean
    abstract val isFailed: Boolean
    abstract val isInProgress: Boolean

    class AssetResult(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult
    ) : BackgroundResult(backgroundItem, segmentationResult) {

        /**
         * Success maps to 100 and failure to 0, so a failed item reports zero rather than its last
         * progress; in-progress values pass through as floats without scaling.
         */
        override val progress: Float
            get() {
                return when (segmentationResult) {
                    is SegmentationResult.Progress -> {
                        segmentationResult.progress.toFloat()
                    }
                    is SegmentationResult.Success -> {
                        100f
                    }
                    is SegmentationResult.Failure -> {
                        0f
                    }
                }
            }

        /**
         * Exactly one of the three flags is true, since the when over the segmentation result
         * covers its three cases without an else branch.
         */
        override val isCompleted: Boolean
            get() = this.segmentationResult is SegmentationResult.Success

        override val isFailed: Boolean
            get() = this.segmentationResult is SegmentationResult.Failure

        override val isInProgress: Boolean
            get() = this.segmentationResult is SegmentationResult.Progress
    }

    /**
     * Same progress mapping and flags as AssetResult; only the type differs, letting subscribers
     * tell custom backgrounds from asset ones.
     */
    class CustomResult(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult
    ) : BackgroundResult(backgroundItem, segmentationResult) {

        override val progress: Float
            get() {
                return when (segmentationResult) {
                    is SegmentationResult.Progress -> {
                        segmentationResult.progress.toFloat()
                    }
                    is SegmentationResult.Success -> {
                        100f
                    }
                    is SegmentationResult.Failure -> {
                        0f
                    }
                }
            }

        override val isCompleted: Boolean
            get() = this.segmentationResult is SegmentationResult.Success

        override val isFailed: Boolean
            get() = this.segmentationResult is SegmentationResult.Failure

        override val isInProgress: Boolean
            get() = this.segmentationResult is SegmentationResult.Progress
    }

    class CombinedResult(
        override val backgroundItem: BackgroundItem,
        val segmentationResult: SegmentationResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : BackgroundResult(backgroundItem, segmentationResult) {

        override val progress: Float
            get() {
                val segmentationProgress = when (segmentationResult) {
                    is SegmentationResult.Progress -> {
                        segmentationResult.progress.toFloat()
                    }
                    is SegmentationResult.Success -> {
                        100f
                    }
                    is SegmentationResult.Failure -> {
                        0f
                    }
                }

                // Download progress is scaled by 100 and truncated to a whole number, e.g. 0.456
                // becomes 45; with segmentation at 40, the average returned is (40 + 45) / 2 =
                // 42.5.
                val fileBoxProgress = when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> {
                        (fileBoxMultiResponse.progress * 100f).toInt().toFloat()
                    }
                    is FileBoxMultiResponse.Success -> {
                        100f
                    }
                    is FileBoxMultiResponse.Error -> {
                        0f
                    }
                }

                // Average of segmentation and download progress
                return (segmentationProgress + fileBoxProgress) / 2
            }

        /**
         * Completed only when segmentation and download have both succeeded.
         */
        override val isCompleted: Boolean
            get() = this.segmentationResult is SegmentationResult.Success
                    && this.fileBoxMultiResponse is FileBoxMultiResponse.Success

        /**
         * Either side failing marks the result failed, and either side still in progress marks it
         * in progress, so a combined result can be failed and in progress at the same time.
         */
        override val isFailed: Boolean
            get() = this.segmentationResult is SegmentationResult.Failure
                    || this.fileBoxMultiResponse is FileBoxMultiResponse.Error

        override val isInProgress: Boolean
            get() = this.segmentationResult is SegmentationResult.Progress
                    || this.fileBoxMultiResponse is FileBoxMultiResponse.Progress
    }
}
