/*
 * Wraps one sticker collection entity as a value with data-class equality.
 */
package app.sticker3

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

data class CollectionNotDownloadedItem(
    val collectionEntity: StickerCollectionEntity
)
