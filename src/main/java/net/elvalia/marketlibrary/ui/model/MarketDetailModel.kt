/*
 * Sealed parcelable wrapper that lets a detail screen carry either a font market item or a sticker
 * market entity; only the font case can report whether anything is left to download.
 */
package net.elvalia.marketlibrary.ui.model

import android.os.Parcelable
import com.elvalia.fontslib.model.DisplayListType
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import kotlinx.parcelize.Parcelize

sealed class MarketDetailModel : Parcelable {

    @Parcelize
    data class Font(
        val marketItem: MarketItem
    ) : MarketDetailModel() {
        // True when every font is downloaded or every font belongs to the main list
        fun isAllDownloaded(): Boolean {
            val fontItemList = marketItem.fontItemList

            // all() is true on an empty list, so a font item with no fonts counts as fully
            // downloaded.
            return fontItemList.all { it.isDownloaded } ||
                    fontItemList.all { it.displayListType == DisplayListType.MAIN }
        }
    }

    @Parcelize
    data class Sticker(
        val marketItem: StickerMarketEntity
    ) : MarketDetailModel()
}
