package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import com.elvalia.stickerlibdata.repository.collection.FetchingStickerCollection

/**
 * The row of a collection whose data is being fetched from the backend.
 */
data class CollectionFetchingItem(val collection: FetchingStickerCollection)
