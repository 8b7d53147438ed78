/*
 * Converts a collection from the remote model into the database entity form, turning each remote
 * sticker into a local one that holds only its URL.
 */
package com.elvalia.stickerlibdata.repository.collection

import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity
import com.elvalia.stickerlibdata.data.remote.model.RemoteSticker
import com.elvalia.stickerlibdata.data.remote.model.RemoteStickerCollection

internal object RemoteStickerCollectionMapper {

    fun toStickerCollectionEntity(stickerCollection: RemoteStickerCollection): StickerCollectionEntity {
        // A missing list of app types becomes an empty mutable list, while the name and locale
        // names pass through unchanged.
        return StickerCollectionEntity(
            stickerCollection.collectionId,
            stickerCollection.isPremium,
            stickerCollection.collectionName,
            toLocalStickers(stickerCollection.collectionStickers),
            stickerCollection.availableAppTypes ?: mutableListOf(),
            stickerCollection.localeNames,
            0
        )
    }

    fun toLocalSticker(remoteSticker: RemoteSticker): LocalSticker {
        // Only the URL carries over; the second field starts as null.
        return LocalSticker(remoteSticker.stickerUrl, null)
    }

    fun toLocalStickers(remoteStickers: List<RemoteSticker>): List<LocalSticker> {
        // Keeps the input order, and an empty input gives an empty list.
        val localStickers = mutableListOf<LocalSticker>()
        remoteStickers.forEach {
            localStickers.add(toLocalSticker(it))
        }
        return localStickers
    }
}
