/*
 * Folds the states of one item's loading steps into ready, failed and partial flags and a single
 * percent. The steps are mask segmentation and GPU image loading, plus a file response in
 * FullLoadResult. A finished step counts as 100, a failed one as 0 and a running one as its own
 * progress, and the variant averages over its steps. EmptyLoadResult always reports ready at 100.
 */
package app.segmentation2

import app.image.gpu.GpuImageLoadResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import download.cache.FileBoxResponse
import mask2.MaskState

sealed class ItemLoadResult(
    open val item: BaseItem? = null,
    open val gpuImageLoadResult: GpuImageLoadResult? = null
) {

    /**
     * The three flags are not exclusive: a failed mask with a running image load is both failed
     * and partial.
     */
    abstract fun isReady(): Boolean
    abstract fun isFailed(): Boolean
    abstract fun isPartial(): Boolean

    abstract fun getProgress(): Float

    class PartialLoadResult(
        override val item: BaseItem?,
        private val segmentationResult: MaskState,
        override val gpuImageLoadResult: GpuImageLoadResult
    ) : ItemLoadResult(item, gpuImageLoadResult) {

        /**
         * True only when every step has finished successfully.
         */
        override fun isReady() =
            (segmentationResult is MaskState.ReadyState && gpuImageLoadResult is GpuImageLoadResult.Success)

        override fun isFailed() =
            segmentationResult is MaskState.EmptyState || gpuImageLoadResult is GpuImageLoadResult.Error

        override fun isPartial() =
            segmentationResult is MaskState.ProgressState || gpuImageLoadResult is GpuImageLoadResult.Running

        /**
         * Example: mask ProgressState at 40 and image Running at 60 give (40 + 60) / 2 = 50.
         */
        override fun getProgress(): Float {
            val segmentationProgress = when (segmentationResult) {
                is MaskState.ReadyState -> 100f
                is MaskState.EmptyState -> 0f
                is MaskState.ProgressState -> segmentationResult.progress.toFloat()
            }

            val imageLoadProgress = when (gpuImageLoadResult) {
                is GpuImageLoadResult.Success -> 100f
                is GpuImageLoadResult.Error -> 0f
                is GpuImageLoadResult.Running -> gpuImageLoadResult.progress.toFloat()
            }

            return (segmentationProgress + imageLoadProgress) / 2f
        }
    }

    class FullLoadResult(
        override val item: BaseItem?,
        private val segmentationResult: MaskState,
        override val gpuImageLoadResult: GpuImageLoadResult,
        val fileBoxMultiResponse: FileBoxResponse
    ) : ItemLoadResult(item, gpuImageLoadResult) {

        override fun isReady() =
            (segmentationResult is MaskState.ReadyState
                    && fileBoxMultiResponse is FileBoxResponse.DoneResponse
                    && gpuImageLoadResult is GpuImageLoadResult.Success)

        override fun isFailed() =
            segmentationResult is MaskState.EmptyState || fileBoxMultiResponse is FileBoxResponse.ErrorResponse || gpuImageLoadResult is GpuImageLoadResult.Error

        override fun isPartial() =
            segmentationResult is MaskState.ProgressState || fileBoxMultiResponse is FileBoxResponse.ProgressResponse || gpuImageLoadResult is GpuImageLoadResult.Running

        override fun getProgress(): Float {

            val segmentationProgress = when (segmentationResult) {
                is MaskState.ReadyState -> 100f
                is MaskState.EmptyState -> 0f
                is MaskState.ProgressState -> segmentationResult.progress.toFloat()
            }

            // The file progress is scaled by 100 and truncated, so 0.456 becomes 45; the other two
            // steps are used as they are.
            val fileBoxResponseProgress = when (fileBoxMultiResponse) {
                is FileBoxResponse.ProgressResponse -> (fileBoxMultiResponse.progress * 100f).toInt().toFloat()
                is FileBoxResponse.DoneResponse -> 100f
                is FileBoxResponse.ErrorResponse -> 0f
            }

            val imageLoadProgress = when (gpuImageLoadResult) {
                is GpuImageLoadResult.Success -> 100f
                is GpuImageLoadResult.Error -> 0f
                is GpuImageLoadResult.Running -> gpuImageLoadResult.progress.toFloat()
            }

            // Example: mask ready (100), file progress 0.5 (50) and image Running at 30 give 180 /
            // 3 = 60.
            return (segmentationProgress + fileBoxResponseProgress + imageLoadProgress) / 3f
        }
    }

    /**
     * Both properties stay null through the base class defaults.
     */
    class EmptyLoadResult protected constructor() : ItemLoadResult() {
        override fun isReady() = true
        override fun isFailed() = false
        override fun isPartial() = false

        override fun getProgress() = 100f
    }
}
