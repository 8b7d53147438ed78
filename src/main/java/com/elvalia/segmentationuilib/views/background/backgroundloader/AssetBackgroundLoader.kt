/*
 * Wraps each segmentation result emitted by the loader's result subject in an AssetResult tagged
 * with the given background item, so subscribers see segmentation state per asset background.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import io.reactivex.Observable
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

class AssetBackgroundLoader(
    private val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(backgroundItem: BackgroundItem)
            : Observable<BackgroundResult.AssetResult> {
        return segmentationLoader.getResultSubject()
            .map { BackgroundResult.AssetResult(backgroundItem, it) }
    }
}
