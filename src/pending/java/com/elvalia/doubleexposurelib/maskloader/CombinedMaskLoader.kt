package com.elvalia.doubleexposurelib.maskloader

import cn.Observable
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import com.elvalia.doubleexposurelib.hdr.HdrResult
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import com.elvalia.filebox.core.FileBoxMultiResponse
import hn.BiFunction
import cybenia.MaskDataDownloader

class CombinedMaskLoader(
    private val hdrFilterLoader: HdrFilterLoader,
    private val maskDataDownloader: MaskDataDownloader
) {

    fun load(maskItem: MaskItem): Observable<MaskLoadResult.CombinedMaskResult> {
        // combineLatest emits nothing until both sources have emitted once, then re-emits on every
        // update from either.
        return Observable.combineLatest(
            hdrFilterLoader.loadHdrFilter(),
            maskDataDownloader.downloadMaskData(maskItem).D(),
            MaskResultCombiner(maskItem)
        )
    }

    /**
     * Pairs each latest HDR state with the latest download state for the same mask item.
     */
    inner class MaskResultCombiner(
        private val maskItem: MaskItem
    ) : BiFunction<HdrResult, FileBoxMultiResponse, MaskLoadResult.CombinedMaskResult> {

        override fun apply(
            hdrResult: HdrResult,
            fileBoxResponse: FileBoxMultiResponse
        ): MaskLoadResult.CombinedMaskResult =
            MaskLoadResult.CombinedMaskResult(
                maskItem,
                hdrResult,
                fileBoxResponse
            )
    }
}
