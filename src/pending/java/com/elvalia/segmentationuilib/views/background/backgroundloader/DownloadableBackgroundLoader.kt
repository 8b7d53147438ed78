package com.elvalia.segmentationuilib.views.background.backgroundloader

import backgrounddata.BackgroundsDataDownloader
import cn.n_2
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import hn.c_2

class DownloadableBackgroundLoader(
    private val segmentationLoader: SegmentationLoader,
    private val backgroundsDataDownloader: BackgroundsDataDownloader
) {

    /**
     * This pairs the latest segmentation state with the latest download state for one background
     * item, producing a combined result.
     */
    inner class CombineFunction(
        private val backgroundItem: BackgroundItem
    ) : c_2<SegmentationResult, FileBoxMultiResponse, BackgroundResult.CombinedResult> {

        private fun combine(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ) = BackgroundResult.CombinedResult(backgroundItem, segmentationResult, fileBoxResponse)

        override fun a(segmentationResult: SegmentationResult, fileBoxResponse: FileBoxMultiResponse)
                = combine(segmentationResult, fileBoxResponse)

    }

    fun loadBackground(backgroundItem: BackgroundItem)
            : n_2<BackgroundResult.CombinedResult> {
        // This emits only after both sources have each emitted at least once. After that, every
        // new emission from either source produces a fresh combined result.
        return n_2.k(
            segmentationLoader.resultSubject,
            backgroundsDataDownloader
                .downloadBackground(backgroundItem)
                .D(),
            CombineFunction(backgroundItem)
        )
    }
}
