/*
 * Maps each market type to one tab item and turns a requested list of types into their tab items,
 * keeping request order.
 */
package net.elvalia.marketlibrary.ui

import res.StringResources

class MarketTabItemProvider {

    val tabItemsByType = hashMapOf(

        // STICKERS

        MarketType.STICKER to MarketTabItem.StickerMarketTabItem(StringResources.save_image_lib_footer_sticker),

        // FONTS

        MarketType.FONTS to MarketTabItem.FontMarketTabItem(StringResources.text_lib_menu_font)
    )

    fun getTabItems(marketTypeList: List<MarketType>): List<MarketTabItem> {
        val result = mutableListOf<MarketTabItem>()
        for (marketType in marketTypeList) {
            // Types without an entry are skipped, so the result can be shorter than the input;
            // repeated types add the same item again.
            tabItemsByType[marketType]?.let { marketTabItem ->
                result.add(marketTabItem)
            }
        }
        return result
    }
}
