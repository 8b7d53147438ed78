/*
 * Merges asset and remote poster responses into one list with asset items first, and tags each
 * item and its data with an origin and the item id. Remote items also get the response's prefix
 * URL prepended to their file paths.
 */
package com.elvalia.imageposterlib.zalvevex

import mapper.CombineMapper
import com.elvalia.imageposterlib.model.MappedResponseData
import com.elvalia.imageposterlib.model.Origin
import com.elvalia.japperlib.data.Status

class ItemCombineMapper : CombineMapper<ResponseData, MappedResponseData> {
    override fun combine(
        assetModel: ResponseData?,
        remoteModel: ResponseData?,
        status: Status
    ): MappedResponseData {
        val items = arrayListOf<BaseItem>()

        // The map call is used only for its side effects: asset items are changed in place and
        // keep their paths unchanged.
        assetModel?.items?.map {
            if (it is BaseItem) {
                val origin = Origin.ASSET
                it.origin = origin
                it.data.origin = origin
                it.data.itemId = it.itemId
                items.add(it)
            }
        }

        remoteModel?.items?.forEach {
            if (it is BaseItem) {
                val origin = Origin.REMOTE
                it.origin = origin
                it.data.origin = origin
                it.data.itemId = it.itemId
                it.iconUrl = remoteModel.prefixUrl + it.iconUrl

                // Null or empty LUT and ACV paths stay as they are instead of becoming the bare
                // prefix, so prefix "p/" with "a.cube" gives "p/a.cube".
                if (!it.data.lutFilePath.isNullOrEmpty()) {
                    it.data.lutFilePath = remoteModel.prefixUrl + it.data.lutFilePath
                }

                if (!it.data.acvFilePath.isNullOrEmpty()) {
                    it.data.acvFilePath = remoteModel.prefixUrl + it.data.acvFilePath
                }

                it.data.backgroundData.url = remoteModel.prefixUrl + it.data.backgroundData.url

                it.data.foregroundLayers.forEach { imageData ->
                    imageData.url = remoteModel.prefixUrl + imageData.url
                }

                items.add(it)
            }
        }

        return MappedResponseData(items = items)
    }
}
