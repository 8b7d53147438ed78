/*
 * Joins the shared HDR filter results with one item's download responses into FileBoxLoadResult
 * values that carry that item.
 */
package com.elvalia.duotonelib.shapeloader

import io.reactivex.Observable
import com.elvalia.duotonelib.hdr.HdrFilterLoader
import com.elvalia.duotonelib.hdr.HdrResult
import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.filebox.core.FileBoxMultiResponse
import io.reactivex.functions.BiFunction
import app.filebox.LayerFileBoxLoader

class ItemDataLoader(
    private val hdrFilterLoader: HdrFilterLoader,
    private val itemDataDownloader: LayerFileBoxLoader
) {

    fun loadItem(itemDataModel: ItemDataModel): Observable<ItemLoadResult.FileBoxLoadResult> {
        // combineLatest emits nothing until both sources have emitted, then re-emits on each new
        // value from either; a stream error ends it, unlike an Error response, which arrives as an
        // ordinary result.
        return Observable.combineLatest(
            hdrFilterLoader.getResultSubject(),
            itemDataDownloader.load(itemDataModel).D(),
            ResultCombiner(itemDataModel)
        )
    }

    private inner class ResultCombiner(private val itemDataModel: ItemDataModel) : BiFunction<HdrResult, FileBoxMultiResponse, ItemLoadResult.FileBoxLoadResult> {
        override fun apply(hdrResult: HdrResult, fileBoxResponse: FileBoxMultiResponse): ItemLoadResult.FileBoxLoadResult {
            return ItemLoadResult.FileBoxLoadResult(itemDataModel, hdrResult, fileBoxResponse)
        }
    }
}
