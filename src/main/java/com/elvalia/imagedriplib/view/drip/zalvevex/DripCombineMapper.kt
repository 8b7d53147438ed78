/*
 * Merges the asset and remote drip responses into one list, with asset items first. Each item is
 * tagged with its origin, and remote URLs get the remote urlPrefix. It then marks the first item
 * START, the last END and the rest CENTER, and wraps them as DripDataModels. Items are changed in
 * place, and status is not used.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

import com.elvalia.imagedriplib.view.drip.model.DripDataModel
import com.elvalia.imagedriplib.view.drip.model.DripDataWrapper
import com.elvalia.imagedriplib.view.main.model.Origin
import com.elvalia.japperlib.data.Status

import mapper.CombineMapper

class DripCombineMapper : CombineMapper<DripResponse, DripDataWrapper> {

    override fun combine(assetModel: DripResponse?, remoteModel: DripResponse?, status: Status): DripDataWrapper {
        return combineDripResponses(assetModel, remoteModel).getDripDataWrapper()
    }

    private fun combineDripResponses(assetModel: DripResponse?, remoteModel: DripResponse?): DripResponse {
        val allDrips = ArrayList<DripItem>()

        // Asset paths are left exactly as read.
        assetModel?.drips?.forEach { drip ->
            drip.origin = Origin.ASSET
            allDrips.add(drip)
        }

        remoteModel?.drips?.forEach { drip ->
            drip.origin = Origin.REMOTE
            // Null fields stay null, so no bogus URL ending in "null" is loaded; a null urlPrefix
            // still prefixes "null".
            drip.iconPath = drip.iconPath?.let { remoteModel.urlPrefix + it }
            drip.dripUrl = drip.dripUrl?.let { remoteModel.urlPrefix + it }
            drip.shadowUrl = drip.shadowUrl?.let { remoteModel.urlPrefix + it }
            allDrips.add(drip)
        }

        // The prefix is empty because the remote URLs above are already prefixed.
        return DripResponse(
            urlPrefix = "",
            drips = allDrips
        )
    }

    private fun DripResponse.getDripDataWrapper(): DripDataWrapper {
        val dripList: ArrayList<DripDataModel> = ArrayList()
        val itemCount = drips?.size ?: 0

        drips?.forEachIndexed { index, item ->
            when (index) {
                // The index 0 branch is checked first, so a single item is START and never END.
                // For three items the result is START, CENTER, END, and for two it is START, END.
                0 -> item.itemType = DripItemType.START
                itemCount - 1 -> item.itemType = DripItemType.END
                else -> item.itemType = DripItemType.CENTER
            }
            dripList.add(DripDataModel(item, item.origin))
        }

        return DripDataWrapper(
            dripList
        )
    }
}
