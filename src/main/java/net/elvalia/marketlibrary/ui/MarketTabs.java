/*
 * Maps the two market types, FONTS and STICKER, to tab items built with string resource ids; as a
 * HashMap it keeps no insertion order.
 */
package net.elvalia.marketlibrary.ui;

import java.util.HashMap;

import res.StringResources;

public final class MarketTabs {
    public final HashMap<MarketType, MarketTabItem> tabItems;

    public MarketTabs() {
        HashMap<MarketType, MarketTabItem> items = new HashMap<>();
        items.put(MarketType.FONTS, new MarketTabItem.FontMarketTabItem(StringResources.text_lib_menu_font));
        items.put(MarketType.STICKER, new MarketTabItem.StickerMarketTabItem(StringResources.save_image_lib_footer_sticker));
        this.tabItems = items;
    }

}
