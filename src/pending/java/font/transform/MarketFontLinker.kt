/*
 * Joins a font response with the ids of saved fonts to produce the market list, and keeps the
 * response's load status. Each font's downloaded flag is set in place. Then each market's
 * fontItemList is rebuilt from its marketGroupItemIds through an id lookup map.
 */
package font.transform

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Status
import resource.FilterFetchResult
import combine.BiFunction

class MarketFontLinker :
    BiFunction<FilterFetchResult<FontResponse>, List<String>, FilterFetchResult<List<MarketItem>>> {
    override fun apply(
        fontResponseResource: FilterFetchResult<FontResponse>,
        savedFontIds: List<String>
    ): FilterFetchResult<List<MarketItem>> {
        // Fall back to an empty response when there is no data.
        val fontResponse = fontResponseResource.data ?: FontResponse(mutableListOf(), mutableListOf())
        val fonts = fontResponse.fonts

        // Initiate fontItemMap.
        val fontItemMap = HashMap<String, FontItem>()
        for (fontItem in fonts) {
            // Mark the downloaded font items.
            fontItem.downloaded = savedFontIds.contains(fontItem.fontId)
            // When fontIds repeat, the later item wins in the lookup map.
            fontItemMap[fontItem.fontId] = fontItem
        }

        for (marketItem in fontResponse.markets) {
            val fontItemList = mutableListOf<FontItem>()
            // The order follows marketGroupItemIds, and unknown ids are skipped: ids [a, x, b]
            // with only a and b known give [a, b].
            for (fontItemId in marketItem.marketGroupItemIds) {
                val fontItem = fontItemMap[fontItemId]
                if (fontItem != null) {
                    fontItemList.add(fontItem)
                }
            }
            marketItem.fontItemList = fontItemList
        }
        val marketItemList: List<MarketItem> = fontResponse.markets

        return when (fontResponseResource.status) {
            Status.SUCCESS -> {
                FilterFetchResult.success(marketItemList)
            }

            Status.ERROR -> {
                // An ERROR status must carry a throwable, or the !! throws.
                FilterFetchResult.error(marketItemList, fontResponseResource.throwable!!)
            }

            Status.LOADING -> {
                FilterFetchResult.loading(marketItemList)
            }
        }
    }
}
