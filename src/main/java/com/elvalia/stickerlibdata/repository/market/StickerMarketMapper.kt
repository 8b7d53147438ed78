/*
 * Converts remote sticker market items into local StickerMarketEntity records by copying the
 * nested category fields into one flat entity. toEntities calls toEntity once for each item, so
 * the output has the same size and order as the input.
 */
package com.elvalia.stickerlibdata.repository.market

import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerMarketItem

object StickerMarketMapper {
    /**
     * collectionId is taken from the first collection metadata entry, or is -1 when that list is
     * empty. A null ABGroup or availableAppTypes becomes an empty ArrayList. availableMarketType
     * stores the name of availableType rather than the value itself.
     */
    fun toEntity(remoteStickerMarketItem: RemoteStickerMarketItem): StickerMarketEntity {
        return StickerMarketEntity(
            marketGroupId = remoteStickerMarketItem.marketGroupId,
            collectionMetadataList = remoteStickerMarketItem.remoteStickerCategory.collectionMetadataList,
            categoryName = remoteStickerMarketItem.remoteStickerCategory.categoryName,
            marketGroupPreviewImage = remoteStickerMarketItem.marketGroupPreviewImage,
            marketDetailCoverImage = remoteStickerMarketItem.marketDetailCoverImage,
            availableMarketType = remoteStickerMarketItem.availableType.name,
            categoryId = remoteStickerMarketItem.remoteStickerCategory.categoryId,
            collectionId = remoteStickerMarketItem.remoteStickerCategory.collectionMetadataList.getOrNull(
                0
            )?.collectionId ?: -1,
            iconUrl = remoteStickerMarketItem.remoteStickerCategory.iconUrl,
            categoryIndex = remoteStickerMarketItem.remoteStickerCategory.categoryIndex,
            displayType = remoteStickerMarketItem.remoteStickerCategory.displayType,
            spanCount = remoteStickerMarketItem.remoteStickerCategory.spanCount,
            ABGroup = remoteStickerMarketItem.remoteStickerCategory.ABGroup ?: ArrayList(),
            availableAppTypes = remoteStickerMarketItem.remoteStickerCategory.availableAppTypes
                ?: ArrayList()
        )
    }

    /**
     * Each call builds a new list, and an empty input gives an empty list.
     */
    fun toEntities(remoteStickerMarketItemList: List<RemoteStickerMarketItem>): List<StickerMarketEntity> {
        val localStickerMarketItemList = mutableListOf<StickerMarketEntity>()
        remoteStickerMarketItemList.forEach { remoteStickerMarketItem ->
            localStickerMarketItemList.add(toEntity(remoteStickerMarketItem))
        }
        return localStickerMarketItemList
    }
}
