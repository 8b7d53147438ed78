/*
 * Models a shape's load state as segmentation alone or segmentation paired with a file download.
 * Each variant derives a progress figure, where success counts as 100, and completed, failed and
 * in-progress flags from the sealed result types it wraps. All values are computed on each read
 * through getters.
 */
package com.elvalia.segmentationuilib.views.spiral.shapeloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import com.elvalia.segmentationuilib.views.spiral.zalvevex.Shape

sealed class ShapeLoadResult(val shape: Shape, val segmentation: SegmentationResult) {

  abstract val progress: Float

  abstract val isCompleted: Boolean

  abstract val isFailed: Boolean

  abstract val isInProgress: Boolean

  class SegmentationLoadResult(val resultShape: Shape, segmentationResult: SegmentationResult) :
      ShapeLoadResult(resultShape, segmentationResult) {

    /**
     * Segmentation progress is taken as given; success counts as 100 and failure as 0.
     */
    override val progress: Float
      get() = when (segmentation) {
        is SegmentationResult.Progress -> segmentation.progress.toFloat()
        is SegmentationResult.Success -> 100f
        is SegmentationResult.Failure -> 0f
      }

    override val isCompleted: Boolean
      get() = segmentation is SegmentationResult.Success

    override val isFailed: Boolean
      get() = segmentation is SegmentationResult.Failure

    override val isInProgress: Boolean
      get() = segmentation is SegmentationResult.Progress
  }

  class CombinedLoadResult(
      val resultShape: Shape,
      segmentationResult: SegmentationResult,
      val fileBoxMultiResponse: FileBoxMultiResponse
  ) : ShapeLoadResult(resultShape, segmentationResult) {

    override val progress: Float
      get() {
        val segmentationProgress = when (segmentation) {
          is SegmentationResult.Progress -> segmentation.progress.toFloat()
          is SegmentationResult.Success -> 100f
          is SegmentationResult.Failure -> 0f
        }

        // Download progress is scaled by 100 and truncated, e.g. 0.456 becomes 45.6, then 45.
        val fileBoxProgress = when (fileBoxMultiResponse) {
          is FileBoxMultiResponse.Progress -> (fileBoxMultiResponse.progress * 100).toInt().toFloat()
          is FileBoxMultiResponse.Success -> 100f
          is FileBoxMultiResponse.Error -> 0f
        }

        // Plain average of both parts, e.g. segmentation 60 and download 45 give 52.5; a failed
        // part counts as 0.
        return (segmentationProgress + fileBoxProgress) / 2
      }

    override val isCompleted: Boolean
      get() = segmentation is SegmentationResult.Success &&
          fileBoxMultiResponse is FileBoxMultiResponse.Success

    /**
     * Either part failing marks the whole as failed, so a failed segmentation with a download
     * still in progress reports both isFailed and isInProgress.
     */
    override val isFailed: Boolean
      get() = segmentation is SegmentationResult.Failure ||
          fileBoxMultiResponse is FileBoxMultiResponse.Error

    override val isInProgress: Boolean
      get() = segmentation is SegmentationResult.Progress ||
          fileBoxMultiResponse is FileBoxMultiResponse.Progress
  }
}
