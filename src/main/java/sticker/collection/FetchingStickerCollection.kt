package sticker.collection

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.repository.collection.CollectionDataFetchState

/**
 * Collection placeholder that reports the fetch state and download progress of a sticker collection.
 */
data class FetchingStickerCollection(
        override val collectionId: Int = -1,
        override val isPremium: Boolean = false,
        val collectionDataFetchState: CollectionDataFetchState =
            CollectionDataFetchState.NONE,
    val downloadedItemCount: Int = 1,
    val totalItemCount: Int = 1,
) : StickerCollection
