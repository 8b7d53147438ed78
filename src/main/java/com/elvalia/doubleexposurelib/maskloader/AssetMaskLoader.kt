/*
 * Wraps each value emitted by the HDR filter loader, together with the given mask item, into an
 * HDR-only mask state, one state per emission.
 */
package com.elvalia.doubleexposurelib.maskloader

import app.hdr.HdrMaskState
import io.reactivex.Observable
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.zalvevex.MaskItem

class AssetMaskLoader(
    private val hdrFilterLoader: HdrFilterLoader
) {

    fun loadMask(maskItem: MaskItem): Observable<HdrMaskState.HdrOnlyState> {
        return hdrFilterLoader
            .loadHdrFilter()
            .map { HdrMaskState.HdrOnlyState(maskItem, it) }
    }
}
