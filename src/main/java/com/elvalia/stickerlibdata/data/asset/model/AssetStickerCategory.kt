/*
 * An asset-backed StickerCategory. By default it uses a span count of 7, lists both the PHOTO and
 * VIDEO type names as available, and starts with an empty collection list. categoryIndex is var
 * while every other field is val.
 */
package com.elvalia.stickerlibdata.data.asset.model

import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class AssetStickerCategory(
    override val categoryId: String,
    override var categoryIndex: Int = 0,
    val iconRes: Int,
    override val categoryName: String = "",
    val displayType: String = "",
    val spanCount: Int = 7,
    val availableAppTypes: List<String> = arrayListOf(AppType.PHOTO.typeName, AppType.VIDEO.typeName),
    override val collectionMetadataList: ArrayList<CollectionMetadata> = arrayListOf()
) : StickerCategory
