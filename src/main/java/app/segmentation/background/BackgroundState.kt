/*
 * Describes a background item's loading state as three flags and a progress from 0 to 100.
 * ReadyState, ActiveState and PendingState read only a MaskResult: Success means completed at 100,
 * Progress means in progress at its percent, and Failure means idle at 0. CombinedState also
 * weighs a FileBoxResponse, and its progress is the average of the two. EmptyState carries no
 * item, and all its flags are false.
 */
package app.segmentation.background

import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import download.cache.FileBoxResponse
import mask.MaskResult

sealed class BackgroundState(open val item: BackgroundItem?) {

    abstract val isCompleted : Boolean
    abstract val isIdle : Boolean
    abstract val isInProgress : Boolean
    abstract val progress : Float

    class ReadyState(override val item: BackgroundItem, val result : MaskResult) : BackgroundState(item) {
        override val isCompleted: Boolean get() = result is MaskResult.Success
        override val isIdle: Boolean get() = result is MaskResult.Failure
        override val isInProgress: Boolean get() = result is MaskResult.Progress
        override val progress: Float get() = when(result){
            is MaskResult.Success -> 100f
            is MaskResult.Progress -> result.percent.toFloat()
            is MaskResult.Failure -> 0f
        }
    }
    class CombinedState(override val item: BackgroundItem, val result : MaskResult, val fileBoxResponse: FileBoxResponse) : BackgroundState(item) {
        override val isCompleted: Boolean get() = result is MaskResult.Success && fileBoxResponse is FileBoxResponse.DoneResponse
        /**
         * The flags can overlap here: a mask Failure with a file in progress reports both idle and
         * in progress.
         */
        override val isIdle: Boolean get() = result is MaskResult.Failure || fileBoxResponse is FileBoxResponse.ErrorResponse
        override val isInProgress: Boolean get() = result is MaskResult.Progress || fileBoxResponse is FileBoxResponse.ProgressResponse
        // Average of the segmentation progress and the file download progress.
        override val progress: Float get() {
            val r = when(result){
                is MaskResult.Success -> 100f
                is MaskResult.Progress -> result.percent.toFloat()
                is MaskResult.Failure -> 0f
            }
            val f = when(fileBoxResponse){
                is FileBoxResponse.DoneResponse -> 100f
                is FileBoxResponse.ProgressResponse -> (fileBoxResponse.progress * 100f).toInt().toFloat()
                is FileBoxResponse.ErrorResponse -> 0f

            }
            // A mask at 60 with a finished file gives 80, and a failed mask with a finished file
            // gives 50.
            return (r + f)/2
        }
    }

    class ActiveState(override val item: BackgroundItem, val result : MaskResult) : BackgroundState(item) {
        override val isCompleted: Boolean get() = result is MaskResult.Success
        override val isIdle: Boolean get() = result is MaskResult.Failure
        override val isInProgress: Boolean get() = result is MaskResult.Progress
        override val progress: Float get() = when(result){
            is MaskResult.Success -> 100f
            is MaskResult.Progress -> result.percent.toFloat()
            is MaskResult.Failure -> 0f
        }
    }

    /**
     * The only state with a null item; reading its progress throws, so callers must check for this
     * state first.
     */
    class EmptyState protected constructor(): BackgroundState(null){
        override val isCompleted: Boolean get() = false
        override val isIdle: Boolean get() = false
        override val isInProgress: Boolean get() = false
        override val progress: Float get() = throw NoWhenBranchMatchedException()
    }
    class PendingState(override val item: BackgroundItem, val result : MaskResult) : BackgroundState(item) {
        override val isCompleted: Boolean get() = result is MaskResult.Success
        override val isIdle: Boolean get() = result is MaskResult.Failure
        override val isInProgress: Boolean get() = result is MaskResult.Progress
        override val progress: Float get() = when(result){
            is MaskResult.Success -> 100f
            is MaskResult.Progress -> result.percent.toFloat()
            is MaskResult.Failure -> 0f
        }
    }
}
