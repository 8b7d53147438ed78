/*
 * Bundles a picked sticker with its category and collection id; -1 means no header preceded it.
 */
package app.sticker.collection

import com.elvalia.stickerlibdata.data.Sticker

data class SelectedStickerData(val categoryId: String, val collectionId: Int, val sticker: Sticker)
