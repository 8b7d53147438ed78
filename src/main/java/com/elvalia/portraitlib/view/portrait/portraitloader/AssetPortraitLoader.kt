/*
 * Wraps each segmentation result from the injected loader in a segmented load result tied to one
 * portrait item, one output per emitted result.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import io.reactivex.Observable

class AssetPortraitLoader(
    private val segmentationLoader: SegmentationLoader
) {
    /**
     * Emits only when the loader's observable emits, and map passes its errors and completion
     * through unchanged.
     */
    fun loadPortrait(portraitItem: PortraitItem): Observable<PortraitLoadResult.SegmentedResult> {
        return segmentationLoader.getResultObservable()
            .map { segmentResult ->
                PortraitLoadResult.SegmentedResult(
                    portraitItem = portraitItem,
                    segmentResult
                )
            }
    }
}
