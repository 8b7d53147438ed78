/*
 * Holds one sticker collection of AssetSticker items for the StickerCollection interface; app
 * types default to the photo and video type names, and -1 means no name resource.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.StickerCollection

data class AssetStickerCollection(
    override val collectionId: Int,
    val stickerList: ArrayList<AssetSticker>,
    val availableAppTypes: List<String> = listOf(AppType.PHOTO.typeName, AppType.VIDEO.typeName),
    val collectionNameRes: Int = -1,
    override val isPremium: Boolean = false
) : StickerCollection {

    override fun isEmpty(): Boolean = super.isEmpty()

    companion object {
        // Placeholder with id -1 and no stickers.
        fun empty() = AssetStickerCollection(
            -1,
            arrayListOf(),
            collectionNameRes = -1,
            isPremium = false
        )
    }
}
