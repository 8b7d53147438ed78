package hdr.filter

import app.hdr2.MaskProcessor
import app.hdr2.MaskResult
import com.elvalia.duotonelib.model.ItemDataModel
import syvavex.gesture.EffectDataHolder
import download.cache.FileBoxResponse
import functions.BiFunction

class HdrItemMapper(
    private val hdrFilterLoader: MaskProcessor,
    private val fileBoxLoader: EffectDataHolder
) {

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
