package com.elvalia.doubleexposurelib.maskloader

import cn.Observable
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.zalvevex.MaskItem

class AssetMaskLoader(
    private val hdrFilterLoader: HdrFilterLoader
) {

    /**
     * Mask progress here tracks only the HDR filter load; the mask item is attached unchanged to
     * each emission.
     */
    fun loadMask(maskItem: MaskItem): Observable<MaskLoadResult.HdrMaskResult> {
        return hdrFilterLoader
            .loadHdrFilter()
            .map { MaskLoadResult.HdrMaskResult(maskItem, it) }
    }
}
