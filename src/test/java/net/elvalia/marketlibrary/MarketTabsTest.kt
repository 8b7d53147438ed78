/*
 * Calls MarketTabItemProvider.getTabItems directly, without an Android runtime, and compares its
 * output with tab items built from StringResources ids.
 */
package net.elvalia.marketlibrary

import net.elvalia.marketlibrary.ui.MarketTabItem
import net.elvalia.marketlibrary.ui.MarketTabItemProvider
import net.elvalia.marketlibrary.ui.MarketType
import org.junit.Assert.assertEquals
import org.junit.Test
import res.StringResources

/** Job 4: the market shows one tab per configured market type, in the configured order. */
class MarketTabsTest {

    @Test
    fun tabsFollowTheConfiguredTypes() {
        val provider = MarketTabItemProvider()

        // The tabs follow the order of the input list, fonts then stickers, and each tab carries
        // its own label resource.
        assertEquals(
            listOf(
                MarketTabItem.FontMarketTabItem(StringResources.text_lib_menu_font),
                MarketTabItem.StickerMarketTabItem(StringResources.save_image_lib_footer_sticker)
            ),
            provider.getTabItems(listOf(MarketType.FONTS, MarketType.STICKER))
        )
        // A single type gives a single tab.
        assertEquals(1, provider.getTabItems(listOf(MarketType.STICKER)).size)
    }
}
