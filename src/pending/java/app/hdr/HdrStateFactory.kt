/*
 * Builds combiners that pair an HDR MaskState with a FileBoxResponse into an HdrFileBoxState for a
 * fixed mask.
 */
package app.hdr

import app.mask2.MaskViewModel
import views.ViewPropertyCache
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import download.cache.FileBoxResponse
import ux.b_2

class HdrStateFactory(
    val hdrFilterLoader: MaskViewModel,
    val hdrProcessor: ViewPropertyCache?
) {

    /**
     * Being inner, a combiner can only be created from a factory instance; apply keeps no state
     * and returns a new state object on each call.
     */
    inner class HdrStateCombiner(
        val mask: MaskItem?
    ) : b_2<app.mask2.MaskState, FileBoxResponse, HdrMaskState> {
        override fun apply(
            hdrResult: app.mask2.MaskState,
            fileBoxResponse: FileBoxResponse
        ): HdrMaskState {
            return HdrMaskState.HdrFileBoxState(
                mask,
                hdrResult,
                fileBoxResponse
            )
        }
    }
}
