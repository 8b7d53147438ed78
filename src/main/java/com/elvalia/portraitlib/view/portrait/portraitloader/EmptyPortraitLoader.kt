/*
 * Pairs each segmentation result from the injected loader with a portrait item as an empty load
 * result, one output per emitted result; the class is visible only inside its module.
 */
package com.elvalia.portraitlib.view.portrait.portraitloader

import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitItem
import io.reactivex.Observable

internal class EmptyPortraitLoader(
    private val segmentationLoader: SegmentationLoader
) {
    /**
     * The stream has the same shape as the segmented loader's; only the result subtype differs.
     */
    fun loadPortrait(portraitItem: PortraitItem): Observable<PortraitLoadResult.EmptyResult> {
        return segmentationLoader.getResultObservable()
            .map { segmentResult ->
                PortraitLoadResult.EmptyResult(
                    portraitItem = portraitItem,
                    segmentResult
                )
            }
    }
}
