/*
 * Holds one sticker collection as shown in a list: the library's collection data plus its list
 * position and a precomputed sticker count, with id and premium flag satisfying the
 * StickerCollection interface.
 */
package app.sticker

import com.elvalia.stickerlibdata.data.StickerCollection
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import com.elvalia.stickerlibdata.data.remote.model.LocaleName

class StickerCollectionItem(
    override val collectionId: Int,
    override val isPremium: Boolean,
    val collectionName: String,
    val collectionStickers: List<LocalSticker>,
    val availableAppTypes: List<String>,
    val localeNames: List<LocaleName>,
    val index: Int,
    val stickerCount: Int
) : StickerCollection
