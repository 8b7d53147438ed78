/*
 * Two separate callbacks let the keyboard log a pick apart from applying it, and both take the
 * picked sticker's data.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard

import app.sticker.collection.SelectedStickerData

/**
 * What the keyboard hears of a sticker picked in one of its collections: the pick itself (logged)
 * and the sticker applied to the photo.
 */
interface StickerSelectionListener {

    fun logStickerSelected(selectedStickerData: SelectedStickerData)

    fun onStickerApplied(selectedStickerData: SelectedStickerData)
}
