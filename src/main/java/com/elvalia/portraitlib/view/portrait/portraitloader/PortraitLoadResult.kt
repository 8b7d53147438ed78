/*
 * Describes the state of loading one portrait as a sealed hierarchy that carries the portrait item
 * and a segmentation result. Each subclass derives a progress value and three status flags from
 * the results it holds. SegmentedResult reads only the segmentation state, EmptyResult always
 * reports a finished load, and CombinedResult merges segmentation with a multi-file download
 * state. Progress is on a 0 to 100 scale, where a success counts as 100 and a failure as 0.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem

sealed class PortraitLoadResult(
    val portraitItem: PortraitItem,
    val segmentationResult: SegmentationResult
) {

    /**
     * Each subclass computes this on every read from the results it holds, so nothing is stored
     * and the value cannot go stale.
     */
    abstract val progress: Float
    abstract val isCompleted: Boolean
    /**
     * In SegmentedResult exactly one of the three flags is true and in EmptyResult only
     * isCompleted is, but in CombinedResult isFailed and isInProgress can both hold.
     */
    abstract val isFailed: Boolean
    abstract val isInProgress: Boolean

    class SegmentedResult(
        portraitItem: PortraitItem,
        segmentationResult: SegmentationResult
    ) : PortraitLoadResult(
        portraitItem = portraitItem,
        segmentationResult = segmentationResult
    ) {

        override val progress: Float
            get() {
                // The when has no else branch, so these three cases cover every
                // SegmentationResult, and exactly one of the flags below is true for this class.
                return when (segmentationResult) {
                    is SegmentationResult.Progress -> {
                        // The segmentation progress is passed through unscaled, unlike the
                        // download progress in CombinedResult, which is multiplied by 100.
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
            get() {
                return segmentationResult is SegmentationResult.Success
            }

        override val isFailed: Boolean
            get() {
                return segmentationResult is SegmentationResult.Failure
            }

        override val isInProgress: Boolean
            get() {
                return segmentationResult is SegmentationResult.Progress
            }
    }

    /**
     * Reports a finished load whatever segmentationResult it holds; that value is kept only to
     * fill the base properties.
     */
    class EmptyResult(
        portraitItem: PortraitItem,
        segmentationResult: SegmentationResult
    ) : PortraitLoadResult(
        portraitItem = portraitItem,
        segmentationResult = segmentationResult
    ) {

        override val progress: Float
            get() {
                return 100f
            }

        override val isCompleted: Boolean
            get() {
                return true
            }

        override val isFailed: Boolean
            get() {
                return false
            }

        override val isInProgress: Boolean
            get() {
                return false
            }
    }

    class CombinedResult(
        portraitItem: PortraitItem,
        segmentationResult: SegmentationResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : PortraitLoadResult(
        portraitItem = portraitItem,
        segmentationResult = segmentationResult
    ) {

        // Average of the segmentation progress and the download progress.
        override val progress: Float
            get() {
                // Segmentation in Progress at 40 with the download in Progress at 0.5 gives (40 +
                // 50) / 2 = 45.
                val segmentationProgress = when (segmentationResult) {
                    is SegmentationResult.Progress -> segmentationResult.progress.toFloat()
                    is SegmentationResult.Success -> 100f
                    is SegmentationResult.Failure -> 0f
                }
                val fileBoxProgress = when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.Progress -> (fileBoxMultiResponse.progress * 100).toInt().toFloat()
                    is FileBoxMultiResponse.Success -> 100f
                    is FileBoxMultiResponse.Error -> 0f
                }
                return (segmentationProgress + fileBoxProgress) / 2
            }

        override val isCompleted: Boolean
            get() {
                // Both sources must have succeeded, so a success on one side alone still leaves
                // the load incomplete.
                return segmentationResult is SegmentationResult.Success && fileBoxMultiResponse is FileBoxMultiResponse.Success
            }

        override val isFailed: Boolean
            get() {
                // A failure on either side marks the whole load failed even while the other side
                // is still progressing, so this can be true together with isInProgress.
                return segmentationResult is SegmentationResult.Failure || fileBoxMultiResponse is FileBoxMultiResponse.Error
            }

        override val isInProgress: Boolean
            get() {
                return segmentationResult is SegmentationResult.Progress || fileBoxMultiResponse is FileBoxMultiResponse.Progress
            }
    }
}
