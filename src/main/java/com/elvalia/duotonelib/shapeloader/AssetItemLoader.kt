/*
 * Maps each HDR filter result to an HdrLoadResult tagged with the requested item, so asset-only
 * items report loading and error state without a file download.
 */
package com.elvalia.duotonelib.shapeloader

import io.reactivex.Observable
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.model.ItemDataModel

class AssetItemLoader(
    private val hdrFilterLoader: HdrFilterLoader
) {

    /**
     * item will only be loaded from assets.
     */
    fun loadItem(itemDataModel: ItemDataModel): Observable<ItemLoadResult.HdrLoadResult> {
        return hdrFilterLoader.getResultSubject().map {
            ItemLoadResult.HdrLoadResult(itemDataModel, it)
        }
    }
}
