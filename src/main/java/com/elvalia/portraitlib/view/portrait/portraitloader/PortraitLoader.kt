/*
 * Builds a stream of load states for one portrait by pairing the segmentation loader's results
 * with the download of that portrait's data. Each emission from either source is wrapped as a
 * CombinedResult together with the latest value of the other source.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.main.segmentation.SegmentationResult
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import downloader.PortraitDataDownloader
import io.reactivex.functions.BiFunction
import io.reactivex.Observable

class PortraitLoader(
    private val segmentationLoader: SegmentationLoader,
    private val portraitDataDownloader: PortraitDataDownloader
) {

    fun loadPortrait(portraitItem: PortraitItem): Observable<PortraitLoadResult> {
        val segmentationSource = segmentationLoader.getResultObservable()
        val portraitDataSource = portraitDataDownloader
            .download(portraitItem)
            .toObservable()

        // combineLatest stays silent until both sources have produced a value, and an error from
        // either source terminates the returned stream.
        return Observable.combineLatest(
            segmentationSource,
            portraitDataSource,
            CombineFunction(portraitItem)
        )
    }

    /**
     * Holds the portrait item so that every combined pair is tagged with the item the load was
     * started for.
     */
    private class CombineFunction(
        private val portraitItem: PortraitItem
    ) : BiFunction<SegmentationResult, FileBoxMultiResponse, PortraitLoadResult> {

        override fun apply(segmentationResult: SegmentationResult, fileBoxResponse: FileBoxMultiResponse): PortraitLoadResult {
            return PortraitLoadResult.CombinedResult(
                portraitItem = portraitItem,
                segmentationResult = segmentationResult,
                fileBoxMultiResponse = fileBoxResponse
            )
        }
    }
}
