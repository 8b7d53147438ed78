/*
 * Models the lifecycle of one FXItem as a sealed hierarchy whose subclasses each answer the same
 * four status queries. Downloading derives its answers from the FileBoxResponse it holds, while
 * Ready and Completed report fixed finished values.
 */
package app.config2

import com.elvalia.imagefxlib.zalvevex.FXItem
import download.cache.FileBoxResponse

sealed class FXItemState(item: FXItem) {
  class Downloading(override val item: FXItem, val fileBoxMultiResponse: FileBoxResponse) : FXItemState(item) {
    /**
     * Multiplies the response's progress by 100 and truncates toward zero, so 0.456 becomes 45.0,
     * while an error reports 0.
     */
    override val progress: Float
      get() = when (fileBoxMultiResponse) {
        is FileBoxResponse.ProgressResponse -> (fileBoxMultiResponse.progress * 100).toInt().toFloat()
        is FileBoxResponse.DoneResponse -> 100.0f
        is FileBoxResponse.ErrorResponse -> 0.0f
      }

    /**
     * Exactly one of isCompleted, isError and isDownloading is true for each response type.
     */
    override val isCompleted: Boolean
      get() = fileBoxMultiResponse is FileBoxResponse.DoneResponse

    override val isError: Boolean
      get() = fileBoxMultiResponse is FileBoxResponse.ErrorResponse

    override val isDownloading: Boolean
      get() = fileBoxMultiResponse is FileBoxResponse.ProgressResponse
  }

  /**
   * Reports the same values as Completed, so callers can tell the two apart only by type.
   */
  class Ready(override val item: FXItem) : FXItemState(item) {
    override val progress: Float
      get() = 100.0f

    override val isCompleted: Boolean
      get() = true

    override val isError: Boolean
      get() = false

    override val isDownloading: Boolean
      get() = false
  }

  class Completed(override val item: FXItem) : FXItemState(item) {
    override val progress: Float
      get() = 100.0f

    override val isCompleted: Boolean
      get() = true

    override val isError: Boolean
      get() = false

    override val isDownloading: Boolean
      get() = false
  }

  abstract val item: FXItem
  abstract val progress: Float
  abstract val isCompleted: Boolean
  abstract val isError: Boolean
  abstract val isDownloading: Boolean
}
