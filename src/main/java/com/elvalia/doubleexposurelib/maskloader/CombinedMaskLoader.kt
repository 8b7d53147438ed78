/*
 * Pairs the HDR filter stream with the mask data download stream for one mask item, emitting a
 * combined file box state that carries the mask item and the latest value from each source.
 */
package com.elvalia.doubleexposurelib.maskloader

import app.hdr.HdrMaskState
import io.reactivex.Observable
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader
import app.mask2.MaskState as HdrResult
import com.elvalia.doubleexposurelib.zalvevex.MaskItem
import download.cache.FileBoxResponse
import io.reactivex.functions.BiFunction
import downloader.MaskDataDownloader

class CombinedMaskLoader(
    private val hdrFilterLoader: HdrFilterLoader,
    private val maskDataDownloader: MaskDataDownloader
) {

    fun load(maskItem: MaskItem): Observable<HdrMaskState.HdrFileBoxState> {
        // combineLatest emits nothing until both sources have emitted once; after that each new
        // value from either side is paired with the most recent value of the other.
        return Observable.combineLatest(
            hdrFilterLoader.loadHdrFilter(),
            maskDataDownloader.downloadMaskData(maskItem),
            MaskResultCombiner(maskItem)
        )
    }

    inner class MaskResultCombiner(
        private val maskItem: MaskItem
    ) : BiFunction<HdrResult, FileBoxResponse, HdrMaskState.HdrFileBoxState> {

        override fun apply(
            hdrResult: HdrResult,
            fileBoxResponse: FileBoxResponse
        ): HdrMaskState.HdrFileBoxState =
            HdrMaskState.HdrFileBoxState(
                maskItem,
                hdrResult,
                fileBoxResponse
            )
    }
}
