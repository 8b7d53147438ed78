/*
 * Models the state of a mask's HDR work as a sealed hierarchy, so callers ask a state for progress
 * on a 0–100 scale and for ready, failed or processing flags instead of inspecting the inner
 * results. EmptyMaskState stands for no mask and reports itself finished; HdrOnlyState derives
 * everything from one app.mask2.MaskState; HdrFileBoxState also folds in a download response.
 */
package app.hdr

import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import download.cache.FileBoxResponse

sealed class HdrMaskState(open val mask: MaskItem?) {

    abstract fun getProgress(): Float

    abstract fun isHdrReady(): Boolean

    abstract fun isHdrFailed(): Boolean

    abstract fun isHdrProcessing(): Boolean

    /**
     * Its mask getter returns null, whatever value reaches the base class.
     */
    class EmptyMaskState protected constructor() : HdrMaskState(null) {

        override val mask: MaskItem?
            get() = null

        override fun getProgress(): Float {
            return 100f
        }

        override fun isHdrReady(): Boolean {
            return true
        }

        override fun isHdrFailed(): Boolean {
            return false
        }

        override fun isHdrProcessing(): Boolean {
            return false
        }
    }

    /**
     * Each flag matches exactly one MaskState subtype: Success gives ready, Empty gives failed and
     * Error gives processing, with the Error's errorCode used as the progress value.
     */
    class HdrOnlyState(
        override val mask: MaskItem?,
        val hdrResult: app.mask2.MaskState
    ) : HdrMaskState(mask) {

        override fun getProgress(): Float {
            return when (hdrResult) {
                is app.mask2.MaskState.Empty -> 0f
                is app.mask2.MaskState.Error -> hdrResult.errorCode.toFloat()
                is app.mask2.MaskState.Success -> 100f
            }
        }

        override fun isHdrReady(): Boolean {
            return hdrResult is app.mask2.MaskState.Success
        }

        override fun isHdrFailed(): Boolean {
            return hdrResult is app.mask2.MaskState.Empty
        }

        override fun isHdrProcessing(): Boolean {
            return hdrResult is app.mask2.MaskState.Error
        }
    }

    class HdrFileBoxState(
        override val mask: MaskItem?,
        val hdrResult: app.mask2.MaskState,
        val fileBoxResponse: FileBoxResponse
    ) : HdrMaskState(mask) {

        override fun getProgress(): Float {

            val hdrProgress = when (hdrResult) {
                is app.mask2.MaskState.Empty -> 0f
                is app.mask2.MaskState.Error -> hdrResult.errorCode.toFloat()
                is app.mask2.MaskState.Success -> 100f
            }

            // Download progress is truncated to a whole percent before averaging, so 0.456 becomes
            // 45.
            val downloadProgress = when (fileBoxResponse) {
                is FileBoxResponse.DoneResponse -> 100f
                is FileBoxResponse.ErrorResponse -> 0f
                is FileBoxResponse.ProgressResponse -> (fileBoxResponse.progress * 100f).toInt().toFloat()
            }

            // Both parts share the 0–100 scale, so their mean stays on it; for example, Success
            // (100) with a download at 45 gives 72.5.
            return (hdrProgress + downloadProgress) / 2
        }

        override fun isHdrReady(): Boolean {
            return hdrResult is app.mask2.MaskState.Success &&
                    fileBoxResponse is FileBoxResponse.DoneResponse
        }

        /**
         * Ready needs both parts finished, while failed or processing holds as soon as either part
         * matches, so failed and processing can both be true at once.
         */
        override fun isHdrFailed(): Boolean {
            return hdrResult is app.mask2.MaskState.Empty ||
                    fileBoxResponse is FileBoxResponse.ErrorResponse
        }

        override fun isHdrProcessing(): Boolean {
            return hdrResult is app.mask2.MaskState.Error ||
                    fileBoxResponse is FileBoxResponse.ProgressResponse
        }
    }
}
