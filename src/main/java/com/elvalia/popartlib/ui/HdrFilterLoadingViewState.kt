/*
 * Wraps an optional HDR result and reports loading until that result is a success.
 */
package com.elvalia.popartlib.ui

import com.elvalia.duotonelib.hdr.HdrResult

data class HdrFilterLoadingViewState(val hdrResult: HdrResult?) {

    /**
     * Any result other than Success, including null, counts as loading.
     */
    val isLoading: Boolean
        get() = hdrResult == null || hdrResult !is HdrResult.Success

    companion object {
        fun createDefault(): HdrFilterLoadingViewState {
            return HdrFilterLoadingViewState(
                hdrResult = null
            )
        }
    }
}
