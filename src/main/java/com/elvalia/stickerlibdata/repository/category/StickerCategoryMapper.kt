/*
 * Turns a backend category into the row stored in the database, field by field, so the rest of the
 * library works with entities.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

/**
 * Copies the backend's sticker categories into database entities, in order; missing ab-group and
 * app-type lists become empty lists.
 */
object StickerCategoryMapper {

    /**
     * A null ABGroup or availableAppTypes each becomes its own new ArrayList, so two entities
     * never share one list object through this fallback.
     */
    fun toEntity(remoteStickerCategory: RemoteStickerCategory): StickerCategoryEntity {
        return StickerCategoryEntity(
            categoryId = remoteStickerCategory.categoryId,
            collectionMetadataList = remoteStickerCategory.collectionMetadataList,
            categoryName = remoteStickerCategory.categoryName,
            iconUrl = remoteStickerCategory.iconUrl,
            categoryIndex = remoteStickerCategory.categoryIndex,
            displayType = remoteStickerCategory.displayType,
            spanCount = remoteStickerCategory.spanCount,
            ABGroup = remoteStickerCategory.ABGroup ?: ArrayList(),
            availableAppTypes = remoteStickerCategory.availableAppTypes ?: ArrayList()
        )
    }

    /**
     * Keeps input order and size; an empty input gives an empty list.
     */
    fun toEntityList(remoteStickerCategories: List<RemoteStickerCategory>): List<StickerCategoryEntity> =
        remoteStickerCategories.map { toEntity(it) }
}
