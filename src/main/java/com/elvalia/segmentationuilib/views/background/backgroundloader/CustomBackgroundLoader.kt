/*
 * Wraps each segmentation result emitted by the loader's result subject in a CustomResult tagged
 * with the given background item, so subscribers see segmentation state per custom background.
 */
package com.elvalia.segmentationuilib.views.background.backgroundloader

import io.reactivex.Observable
import com.elvalia.segmentationuilib.views.background.zalvevex.BackgroundItem
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

class CustomBackgroundLoader(
    private val segmentationLoader: SegmentationLoader
) {

    fun loadBackground(backgroundItem: BackgroundItem)
            : Observable<BackgroundResult.CustomResult> {
        return segmentationLoader.getResultSubject()
            .map { BackgroundResult.CustomResult(backgroundItem, it) }
    }
}
