/*
 * Pairs each segmentation result with a chosen background item, emitting them as empty-background
 * results.
 */
package com.elvalia.imagedriplib.view.background.backgroundloader

import com.elvalia.imagedriplib.view.background.zalvevex.BackgroundItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import io.reactivex.Observable

class EmptyBackgroundLoader(
    val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(
        backgroundItem: BackgroundItem,
    ): Observable<BackgroundResult.EmptyBackground> {
        // Differs from AssetBackgroundLoader only in the result subtype; the same item is attached
        // to every emission of the segmentation stream.
        return segmentationLoader.getResultObservable().map {
            BackgroundResult.EmptyBackground(
                backgroundItem = backgroundItem,
                segmentationResult = it
            )
        }
    }

}
