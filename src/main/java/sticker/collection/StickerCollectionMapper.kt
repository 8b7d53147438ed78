package sticker.collection

import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity

/**
 * Maps any value to [stickerCollectionEntity]; for [type] other than 0 the value is a sticker list
 * that is set on the entity first.
 */
class StickerCollectionMapper(
    private val stickerCollectionEntity: StickerCollectionEntity,
    private val type: Int
) : (Any?) -> StickerCollectionEntity {

    override fun invoke(value: Any?): StickerCollectionEntity {
        return when (type) {
            // Type 0 ignores value and returns the entity unchanged.
            0 -> stickerCollectionEntity
            else -> {
                @Suppress("UNCHECKED_CAST")
                stickerCollectionEntity.collectionStickers = value as List<Nothing>
                stickerCollectionEntity
            }
        }
    }

}
