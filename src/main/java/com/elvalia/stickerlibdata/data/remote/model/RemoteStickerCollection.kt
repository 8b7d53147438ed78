/*
 * A sticker collection from the remote API that implements StickerCollection. It carries its
 * stickers, names in each language and app types, and offers a placeholder instance.
 */
package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.StickerCollection

data class RemoteStickerCollection(
    override val collectionId: Int,

    override val isPremium: Boolean = true,

    val collectionName: String,

    val collectionStickers: List<RemoteSticker>,

    val availableAppTypes: List<String>?,

    val localeNames: List<LocaleName>

) : StickerCollection {

    /**
     * Overridden only to call the StickerCollection default, so the behaviour matches the
     * interface.
     */
    override fun isEmpty() : Boolean {
        return super.isEmpty()
    }


    companion object {
        /**
         * Builds a placeholder with id -1, empty lists and isPremium false, which overrides the
         * constructor default of true.
         */
        fun empty(): RemoteStickerCollection {
            return RemoteStickerCollection(
                collectionId = -1,
                isPremium = false,
                collectionName = "",
                collectionStickers = arrayListOf(),
                availableAppTypes = arrayListOf(),
                localeNames = arrayListOf()
            )
        }
    }
}
