/*
 * Pairs each segmentation result with a chosen background item, emitting them as
 * segmented-background results.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import io.reactivex.Observable

class AssetBackgroundLoader(
    val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(
        backgroundItem: BackgroundItem,
    ): Observable<BackgroundResult.SegmentedBackground> {
        // The item is captured once and reused for every emission; timing, errors and completion
        // follow the segmentation stream.
        return segmentationLoader.getResultObservable().map {
            BackgroundResult.SegmentedBackground(
                backgroundItem = backgroundItem,
                segmentationResult = it
            )
        }
    }
}
