/*
 * Room entity that stores one sticker collection under the primary key collectionId. Its list
 * fields need StickerCollectionTypeConverter to be stored, and the downloaded state is kept as an
 * Int flag rather than a Boolean.
 */
package com.elvalia.stickerlibdata.data.db.collection

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

@Entity
class StickerCollectionEntity(
    @PrimaryKey
    override val collectionId: Int,
    override val isPremium: Boolean,
    val collectionName: String,
    var collectionStickers: @JvmSuppressWildcards List<LocalSticker>,
    var availableAppTypes: @JvmSuppressWildcards List<String>,
    val localeNames: @JvmSuppressWildcards List<LocaleName>,
    var isDownloaded: Int
) : StickerCollection {

    /**
     * Only the exact value 1 counts as downloaded, so 0, 2 and negative values all read as false.
     */
    val isStickersDownloaded: Boolean
        get() = isDownloaded == 1

    override fun isEmpty(): Boolean = super.isEmpty()

    companion object {
        // Builds a placeholder with id -1 and new empty lists on each call, so the var lists of
        // one placeholder are never shared with another.
        fun empty() = StickerCollectionEntity(
            -1,
            false,
            "",
            ArrayList(),
            ArrayList(),
            ArrayList(),
            0
        )
    }
}
