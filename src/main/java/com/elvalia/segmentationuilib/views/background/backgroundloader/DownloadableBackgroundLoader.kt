/*
 * Merges the segmentation result stream with a download of the background's data into one stream
 * of CombinedResult. combineLatest drives the merging, and CombineFunction only tags each pair of
 * latest values with the background item being loaded.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import backgrounddata.BackgroundsDataDownloader
import io.reactivex.Observable
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationResult
import io.reactivex.functions.BiFunction

class DownloadableBackgroundLoader(
    private val segmentationLoader: SegmentationLoader,
    private val backgroundsDataDownloader: BackgroundsDataDownloader
) {

    /**
     * Holds the background item so the BiFunction can tag each pair; apply delegates to combine,
     * building one new CombinedResult per pair.
     */
    inner class CombineFunction(
        private val backgroundItem: BackgroundItem
    ) : BiFunction<SegmentationResult, FileBoxMultiResponse, BackgroundResult.CombinedResult> {

        private fun combine(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ) = BackgroundResult.CombinedResult(backgroundItem, segmentationResult, fileBoxResponse)

        override fun apply(segmentationResult: SegmentationResult, fileBoxResponse: FileBoxMultiResponse)
                = combine(segmentationResult, fileBoxResponse)

    }

    fun loadBackground(backgroundItem: BackgroundItem)
            : Observable<BackgroundResult.CombinedResult> {
        // combineLatest emits nothing until both sources have emitted once; after that, each
        // emission from either side is paired with the latest value of the other, so consecutive
        // results can repeat one side unchanged.
        return Observable.combineLatest(
            segmentationLoader.getResultSubject(),
            backgroundsDataDownloader
                .downloadBackground(backgroundItem)
                .toObservable(),
            CombineFunction(backgroundItem)
        )
    }
}
