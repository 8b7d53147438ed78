/*
 * Joins the segmentation stream with the drip file download for one drip item and emits a combined
 * result for each pairing. loadCombinedDrip builds the joined stream, and the inner ResultCombiner
 * packs each pair of values together with the item.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import io.reactivex.Observable
import com.elvalia.filebox.core.FileBoxMultiResponse
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult
import drip.files.DripFileLoader
import io.reactivex.functions.BiFunction

class DripLoadCombiner(
    val segmentationLoader: SegmentationLoader,
    private val dripDataDownloader: DripFileLoader
) {

    fun loadCombinedDrip(dripItem: DripItem): Observable<DripLoadResult.CombinedDripResult> {

        // combineLatest emits nothing until both sources have emitted once, then emits again
        // whenever either one does, reusing the other's latest value; an error from either source
        // ends the stream.
        return Observable.combineLatest(
            segmentationLoader.getResultObservable(),
            dripDataDownloader.loadDrip(dripItem).toObservable(),
            ResultCombiner(dripItem)
        )
    }

    /**
     * Combines the segmentation result with the drip file download response.
     */
    inner class ResultCombiner(private val dripItem: DripItem) :
        BiFunction<SegmentationResult, FileBoxMultiResponse, DripLoadResult.CombinedDripResult> {
        /**
         * Called once per combined emission, so each result is a new object built from the latest
         * pair.
         */
        override fun apply(
            segmentationResult: SegmentationResult,
            fileBoxResponse: FileBoxMultiResponse
        ): DripLoadResult.CombinedDripResult {
            return DripLoadResult.CombinedDripResult(
                dripItem,
                segmentationResult,
                fileBoxResponse
            )
        }
    }
}
