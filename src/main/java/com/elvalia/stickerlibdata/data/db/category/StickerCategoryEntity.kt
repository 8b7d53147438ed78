/*
 * Holds one sticker category: the StickerCategory members plus icon, display type, span count, AB
 * group tags and allowed app types.
 */
package com.elvalia.stickerlibdata.data.db.category

import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

/**
 * ABGroup alone has a default, an empty list; every other field must be supplied.
 */
data class StickerCategoryEntity(

    override val categoryId: String,

    override val collectionMetadataList: List<CollectionMetadata>,

    override val categoryName: String,

    val iconUrl: String,

    override val categoryIndex: Int,

    val displayType: String,

    val spanCount: Int,

    val ABGroup: List<String> = arrayListOf(),

    val availableAppTypes: List<String>

    ) : StickerCategory
