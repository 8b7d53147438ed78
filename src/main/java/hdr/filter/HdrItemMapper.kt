package hdr.filter

import app.hdr2.MaskProcessor
import app.hdr2.MaskResult
import com.elvalia.duotonelib.model.ItemDataModel
import download.cache.FileBoxResponse
import download.cache.ImageFilterConfig
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class HdrItemMapper(
    private val hdrFilterLoader: MaskProcessor,
    private val fileBoxLoader: ImageFilterConfig
) {

    /**
     * A remote item is full once both its mask result and its layer downloads are in; it is
     * re-emitted on every change of either.
     */
    fun process(itemDataModel: ItemDataModel): Observable<HdrFilterItem> {
        return Observable.combineLatest(
            hdrFilterLoader.hdrResultSubject,
            fileBoxLoader.load(itemDataModel),
            HdrItemCombiner(itemDataModel)
        )
    }

    /**
     * Pairs a mask result with a download response for one item, always producing Full.
     */
    inner class HdrItemCombiner(private val itemDataModel: ItemDataModel) :
        BiFunction<MaskResult, FileBoxResponse, HdrFilterItem> {
        override fun apply(
            hdrResult: MaskResult,
            fileBoxResponse: FileBoxResponse
        ): HdrFilterItem {
            return HdrFilterItem.Full(itemDataModel, hdrResult, fileBoxResponse)
        }
    }
}
