/*
 * Holds the HDR result for the UI, which counts as loading while the result is null or anything
 * other than HdrResult.Success.
 */
package com.elvalia.duotonelib.ui

import com.elvalia.duotonelib.hdr.HdrResult

data class HdrFilterLoadingViewState(
    val hdrResult: HdrResult?
) {
    companion object {
        fun getInitialState() = HdrFilterLoadingViewState(null)
    }

    fun isLoading() = (hdrResult == null || hdrResult !is HdrResult.Success)
}
