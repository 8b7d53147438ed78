package com.elvalia.imagedriplib.view.background.backgroundloader

import cn.n_2
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import downloader.BackgroundsDataDownloader
import hn.c_2

class RemoteBackgroundLoader(
    private val segmentationLoader: SegmentationLoader,
    private val backgroundsDataDownloader: BackgroundsDataDownloader
) {

    /**
     * The combined stream emits only after both sources have emitted at least once, then again on
     * each new value from either one, always pairing it with the other's latest value.
     */
    fun loadBackground(backgroundItem: BackgroundItem): n_2<BackgroundResult.DownloadedBackground> {
        return n_2.k(
            segmentationLoader.resultObservable,
            backgroundsDataDownloader.download(backgroundItem).D(),
            ResultCombiner(backgroundItem)
        )
    }

    /**
     * Each emitted pair becomes a new result tied to the item given to the loader call.
     */
    inner class ResultCombiner(private val backgroundItem: BackgroundItem) :
        c_2<SegmentationResult, FileBoxMultiResponse, BackgroundResult.DownloadedBackground> {

        override fun a(
            segmentationResult: SegmentationResult,
            downloadingResult: FileBoxMultiResponse
        ): BackgroundResult.DownloadedBackground {
            return combine(segmentationResult, downloadingResult)
        }

        fun combine(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ): BackgroundResult.DownloadedBackground {
            return BackgroundResult.DownloadedBackground(
                backgroundItem, segmentationResult, fileBoxResponse
            )
        }
    }
}
