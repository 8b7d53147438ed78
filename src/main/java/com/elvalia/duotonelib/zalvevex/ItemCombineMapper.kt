/*
 * Merges bundled and downloaded item lists into one ItemResponseWrapper, tagging each item with
 * its Origin.
 */
package com.elvalia.duotonelib.zalvevex

import com.elvalia.duotonelib.model.ItemDataModel
import com.elvalia.duotonelib.model.ItemResponseWrapper
import com.elvalia.duotonelib.model.Origin
import com.elvalia.japperlib.data.Status
import mapper.CombineMapper

class ItemCombineMapper : CombineMapper<ResponseData, ItemResponseWrapper> {
    override fun combine(
        assetModel: ResponseData?,
        remoteModel: ResponseData?,
        status: Status,
    ): ItemResponseWrapper {

        val items = arrayListOf<ItemDataModel>()

        // Asset items come first, then remote ones; a null model or items list adds nothing and
        // status is unused, so a failed remote fetch still yields asset items, and duplicate ids
        // are kept.
        assetModel?.items?.forEach {
            items.add(
                it.mapTo(Origin.ASSET)
            )
        }

        remoteModel?.items?.forEach {
            items.add(
                it.mapTo(Origin.REMOTE)
            )
        }

        return ItemResponseWrapper(items)
    }

}
