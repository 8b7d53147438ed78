/*
 * Carries a replacement item list plus the one position that changed, with -1 meaning every
 * position.
 */
package net.elvalia.marketlibrary.ui.list.sticker

data class StickerMarketItemChangedEvent(
    val changedPosition : Int = -1,
    val itemViewStateList: MutableList<StickersMarketItemViewState> = mutableListOf()
)
