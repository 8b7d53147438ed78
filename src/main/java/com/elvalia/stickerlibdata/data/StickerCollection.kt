/*
 * A sticker collection has an id and a premium flag, and an id of -1 marks it empty.
 */
package com.elvalia.stickerlibdata.data

interface StickerCollection {
    val collectionId: Int
    val isPremium: Boolean

    fun isEmpty() = collectionId == -1
}
