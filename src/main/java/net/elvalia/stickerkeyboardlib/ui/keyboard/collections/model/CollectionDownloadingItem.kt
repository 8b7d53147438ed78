package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import com.elvalia.stickerlibdata.repository.collection.downloading.DownloadingStickerCollection

/**
 * The row of a collection whose stickers are being downloaded (its progress).
 */
data class CollectionDownloadingItem(val collection: DownloadingStickerCollection)
