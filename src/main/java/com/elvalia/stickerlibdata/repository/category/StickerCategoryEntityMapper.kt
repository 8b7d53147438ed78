/*
 * Converts remote category models into database entities field by field. Absent AB group and app
 * type lists become empty lists.
 */
package com.elvalia.stickerlibdata.repository.category

import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCategory

object StickerCategoryEntityMapper {

    fun toEntity(
        stickerCategory: RemoteStickerCategory
    ): StickerCategoryEntity {
        // The arguments are positional, so their order must match the StickerCategoryEntity
        // constructor.
        return StickerCategoryEntity(
            stickerCategory.categoryId,
            stickerCategory.collectionMetadataList,
            stickerCategory.categoryName,
            stickerCategory.iconUrl,
            stickerCategory.categoryIndex,
            stickerCategory.displayType,
            stickerCategory.spanCount,
            stickerCategory.ABGroup ?: ArrayList(),
            stickerCategory.availableAppTypes ?: ArrayList()
        )
    }

    fun toEntities(
        stickerCategoryList: List<RemoteStickerCategory>
    ): List<StickerCategoryEntity> {
        val stickerCategoryEntityList = ArrayList<StickerCategoryEntity>()
        // Input order is preserved, and an empty input gives an empty list.
        for (remoteStickerCategory in stickerCategoryList) {
            stickerCategoryEntityList.add(toEntity(remoteStickerCategory))
        }
        return stickerCategoryEntityList
    }

}
