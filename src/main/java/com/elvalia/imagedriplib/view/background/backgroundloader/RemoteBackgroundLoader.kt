/*
 * Builds a live stream of DownloadedBackground for one background item by joining the shared
 * segmentation result stream with that item's download stream through RxJava combineLatest.
 * Nothing is emitted until both sources have emitted at least once. After that, each new event
 * from either source is paired with the latest event from the other and wrapped by ResultCombiner.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import io.reactivex.Observable
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import downloader.BackgroundsDataDownloader
import io.reactivex.functions.BiFunction

class RemoteBackgroundLoader(
    private val segmentationLoader: SegmentationLoader,
    private val backgroundsDataDownloader: BackgroundsDataDownloader
) {

    fun loadBackground(backgroundItem: BackgroundItem): Observable<BackgroundResult.DownloadedBackground> {
        return Observable.combineLatest(
            segmentationLoader.getResultObservable(),
            backgroundsDataDownloader.download(backgroundItem).toObservable(),
            ResultCombiner(backgroundItem)
        )
    }

    /**
     * Holds the item so that every combined emission carries the same BackgroundItem next to the
     * two current states.
     */
    inner class ResultCombiner(private val backgroundItem: BackgroundItem) :
        BiFunction<SegmentationResult, FileBoxMultiResponse, BackgroundResult.DownloadedBackground> {

        override fun apply(
            segmentationResult: SegmentationResult,
            downloadingResult: FileBoxMultiResponse
        ): BackgroundResult.DownloadedBackground {
            return combine(segmentationResult, downloadingResult)
        }

        /**
         * Builds a new immutable result for each pair, so downstream progress checks always see a
         * consistent snapshot of both states.
         */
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
