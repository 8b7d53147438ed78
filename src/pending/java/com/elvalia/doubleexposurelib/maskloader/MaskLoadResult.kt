/*
 * Models a mask item's loading state as either an HDR result alone or an HDR result plus a file
 * box multi-response, deriving a progress percentage and completed, failed and in-progress flags.
 * Both variants map success to 100, failure to 0 and in-progress to its reported progress. The
 * combined variant averages the two percentages and merges the flags.
 */
package com.elvalia.doubleexposurelib.maskloader

import com.elvalia.doubleexposurelib.hdr.HdrResult
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.filebox.core.FileBoxMultiResponse

sealed class MaskLoadResult(
    open val maskItem: MaskItem,
    open val hdrResult: HdrResult
) {

    abstract val progress: Float

    abstract val isCompleted: Boolean

    abstract val isFailed: Boolean

    abstract val isInProgress: Boolean

    class HdrMaskResult(
        override val maskItem: MaskItem,
        override val hdrResult: HdrResult
    ) : MaskLoadResult(maskItem, hdrResult) {

        /**
         * Failure reports 0 rather than the last known progress, so a failed load drops the value
         * back to zero.
         */
        override val progress: Float
            get() = when (hdrResult) {
                is HdrResult.InProgress -> hdrResult.progress
                is HdrResult.HdrResultSuccess -> 100f
                is HdrResult.Failed -> 0f
            }

        override val isCompleted: Boolean
            get() = hdrResult is HdrResult.HdrResultSuccess

        override val isFailed: Boolean
            get() = hdrResult is HdrResult.Failed

        override val isInProgress: Boolean
            get() = hdrResult is HdrResult.InProgress
    }

    class CombinedMaskResult(
        override val maskItem: MaskItem,
        override val hdrResult: HdrResult,
        val fileBoxMultiResponse: FileBoxMultiResponse
    ) : MaskLoadResult(maskItem, hdrResult) {

        override val progress: Float
            get() {
                val hdrProgress = when (hdrResult) {
                    is HdrResult.InProgress -> hdrResult.progress
                    is HdrResult.HdrResultSuccess -> 100f
                    is HdrResult.Failed -> 0f
                }

                // File box progress is a fraction, scaled to a whole percentage
                val fileBoxProgress = when (fileBoxMultiResponse) {
                    is FileBoxMultiResponse.InProgress -> (fileBoxMultiResponse.progress * 100f).toInt().toFloat()
                    is FileBoxMultiResponse.Success -> 100f
                    is FileBoxMultiResponse.Failed -> 0f
                }

                // The two sides are weighted equally: for example, HDR at 40 and a file box
                // fraction of 0.257, truncated to 25, give (40 + 25) / 2 = 32.5.
                return (hdrProgress + fileBoxProgress) / 2
            }

        override val isCompleted: Boolean
            get() = hdrResult is HdrResult.HdrResultSuccess && fileBoxMultiResponse is FileBoxMultiResponse.Success

        /**
         * Either side failing marks the whole result failed, even while the other is still in
         * progress, so isFailed and isInProgress can both be true.
         */
        override val isFailed: Boolean
            get() = hdrResult is HdrResult.Failed || fileBoxMultiResponse is FileBoxMultiResponse.Failed

        override val isInProgress: Boolean
            get() = hdrResult is HdrResult.InProgress || fileBoxMultiResponse is FileBoxMultiResponse.InProgress
    }
}
