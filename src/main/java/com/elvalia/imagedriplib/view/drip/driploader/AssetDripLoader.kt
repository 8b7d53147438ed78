/*
 * Tags every segmentation update with the drip item it belongs to, so callers see that item's
 * segmentation progress, success or failure as segmented drip results.
 */
package com.elvalia.imagedriplib.view.drip.driploader

import io.reactivex.Observable
import com.elvalia.imagedriplib.view.drip.zalvevex.DripItem
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationResult

class AssetDripLoader(
    val segmentationLoader: SegmentationLoader
) {
    fun loadDrip(dripItem: DripItem): Observable<DripLoadResult.SegmentedDripResult> {

        val func: (SegmentationResult) -> DripLoadResult.SegmentedDripResult = {
            DripLoadResult.SegmentedDripResult(
                dripItem,
                it
            )
        }

        // Each emission maps one to one; errors and completion pass through unchanged.
        return segmentationLoader
            .getResultObservable()
            .map {
                func(it)
            }
    }
}
