/*
 * Builds the result for a locally held item by pairing the shared segmentation stream with a GPU
 * filter run on the item's data.
 */
package com.elvalia.imageposterlib.itemloader

import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.itemloader.ItemLoadResult.AssetItemResult
import com.elvalia.imageposterlib.zalvevex.BaseItem
import com.elvalia.imageposterlib.segmentation.SegmentationLoader
import io.reactivex.Observable

internal class AssetItemLoader(
    private val segmentationLoader: SegmentationLoader,
    private val gpuImageLoader: GPUImageLoader
) {

    fun loadItem(item: BaseItem): Observable<AssetItemResult> {
        val segmentationObservable = segmentationLoader.getResultObservable()
        val gpuObservable = gpuImageLoader.applyFilter(item.data)

        // combineLatest waits until both sources have emitted once, then emits a new
        // AssetItemResult whenever either one emits again.
        return Observable.combineLatest(
            segmentationObservable, gpuObservable
        ) { t1, t2 -> AssetItemResult(item, t1, t2) }
    }
}
