/*
 * Combines the separate stage states of loading one item into a single status that callers query
 * for progress, success, error or running. The sealed base holds the item plus its segmentation
 * and GPU-filter states. The remote variant adds a file-box response as a third stage. Each
 * variant maps every stage to a 0–100 score, averages the scores, and derives its flags from the
 * stage types alone, so one result can report error and running together.
 */
package com.elvalia.imageposterlib.itemloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imageposterlib.gpuimage.GpuImageLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationResult

sealed class ItemLoadResult(
    open val item: BaseItem,
    open val segmentationResult: SegmentationResult,
    open val gpuImageLoadResult: GpuImageLoadResult
) {

    /**
     * progress 0 --> 100
     */
    abstract fun getProgress(): Float
    abstract fun isSuccess(): Boolean
    abstract fun isError(): Boolean
    abstract fun isRunning(): Boolean

    /**
     * Two-stage result that weighs segmentation and GPU filtering only.
     */
    class AssetItemResult(
        override val item: BaseItem,
        override val segmentationResult: SegmentationResult,
        override val gpuImageLoadResult: GpuImageLoadResult
    ) : ItemLoadResult(item, segmentationResult, gpuImageLoadResult) {
        override fun getProgress(): Float {

            // A stage scores 100 on success and 0 on error, so a failed stage lowers the average
            // instead of ending it.
            val segmentationProgress = when (segmentationResult) {
                is SegmentationResult.Success -> 100f
                is SegmentationResult.Error -> 0f
                is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
            }

            val gpuImageLoadProgress = when (gpuImageLoadResult) {
                is GpuImageLoadResult.Error -> 0f
                is GpuImageLoadResult.Success -> 100f
                is GpuImageLoadResult.Running -> gpuImageLoadResult.progress.toFloat()
            }

            // Equal weights: segmentation Success (100) with GPU Running at 40 gives (100 + 40) /
            // 2 = 70.
            return (segmentationProgress + gpuImageLoadProgress) / 2
        }

        /**
         * Both stages must succeed; one finished stage alone is not enough.
         */
        override fun isSuccess(): Boolean {
            return segmentationResult is SegmentationResult.Success && gpuImageLoadResult is GpuImageLoadResult.Success
        }

        /**
         * Any failed stage marks the whole result as an error, even while the other stage is still
         * in progress.
         */
        override fun isError(): Boolean {
            return segmentationResult is SegmentationResult.Error || gpuImageLoadResult is GpuImageLoadResult.Error
        }

        override fun isRunning(): Boolean {
            return segmentationResult is SegmentationResult.Progress || gpuImageLoadResult is GpuImageLoadResult.Running
        }

    }

    /**
     * Three-stage result that also tracks the file-box response.
     */
    class RemoteItemResult(
        override val item: BaseItem,
        override val segmentationResult: SegmentationResult,
        override val gpuImageLoadResult: GpuImageLoadResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : ItemLoadResult(item, segmentationResult, gpuImageLoadResult) {
        override fun getProgress(): Float {

            val segmentationProgress = when (segmentationResult) {
                is SegmentationResult.Success -> 100f
                is SegmentationResult.Error -> 0f
                is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
            }

            // Scaled by 100 and truncated toward zero to match the other stages' scale, so 0.456
            // becomes 45.
            val fileBoxMultiResponseProgress = when (fileBoxMultiResponse) {
                is FileBoxMultiResponse.Success -> 100f
                is FileBoxMultiResponse.Error -> 0f
                is FileBoxMultiResponse.Progress -> (fileBoxMultiResponse.progress * 100).toInt().toFloat()
            }

            val gpuImageLoadProgress = when (gpuImageLoadResult) {
                is GpuImageLoadResult.Error -> 0f
                is GpuImageLoadResult.Success -> 100f
                is GpuImageLoadResult.Running -> gpuImageLoadResult.progress.toFloat()
            }

            // For example, 100 + 45 + 40 = 185, and 185 / 3 is about 61.67.
            return (segmentationProgress + fileBoxMultiResponseProgress + gpuImageLoadProgress) / 3
        }

        /**
         * True only when all three stages have reached their success types.
         */
        override fun isSuccess(): Boolean {
            return segmentationResult is SegmentationResult.Success && fileBoxMultiResponse is FileBoxMultiResponse.Success && gpuImageLoadResult is GpuImageLoadResult.Success
        }

        override fun isError(): Boolean {
            return segmentationResult is SegmentationResult.Error || fileBoxMultiResponse is FileBoxMultiResponse.Error || gpuImageLoadResult is GpuImageLoadResult.Error
        }

        override fun isRunning(): Boolean {
            return segmentationResult is SegmentationResult.Progress || fileBoxMultiResponse is FileBoxMultiResponse.Progress || gpuImageLoadResult is GpuImageLoadResult.Running
        }
    }
}
