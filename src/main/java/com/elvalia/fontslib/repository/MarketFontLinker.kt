/*
 * Links loaded fonts to their markets. Each font is flagged as downloaded when its id is among the
 * saved ids, and each market's font list is rebuilt from its group ids. The FontItem and
 * MarketItem objects are changed in place, and the incoming status is kept.
 */
package com.elvalia.fontslib.repository

import com.elvalia.fontslib.model.FontItem
import com.elvalia.fontslib.model.FontResponse
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Status
import io.reactivex.functions.BiFunction
import app.result2.Resource

class MarketFontLinker : BiFunction<Resource<FontResponse>, List<String>, Resource<List<MarketItem>>> {

    override fun apply(
        fontResponseResource: Resource<FontResponse>,
        savedFontIds: List<String>
    ): Resource<List<MarketItem>> {

        // Null data becomes empty lists, so the result is an empty market list.
        val fontResponse = fontResponseResource.data ?: FontResponse(arrayListOf(), arrayListOf())
        val fontIdMap: HashMap<String, FontItem> = HashMap()
        fontResponse.fonts.forEach {
            it.isDownloaded = savedFontIds.contains(it.fontId)
            // When two fonts share an id, the later one replaces the earlier in the map.
            fontIdMap[it.fontId] = it
        }
        fontResponse.markets.forEach {
            val fontItemList = arrayListOf<FontItem>()
            // Ids with no loaded font are skipped, and order follows the group ids: ids [x, y, z]
            // with only x and z loaded give [x, z].
            it.marketGroupItemIds.forEach {
                val fontItem = fontIdMap[it]
                if (fontItem != null) {
                    fontItemList.add(fontItem)
                }
            }
            it.fontItemList = fontItemList
        }
        return when (fontResponseResource.status) {
            Status.SUCCESS -> {
                Resource.success(fontResponse.markets)
            }
            Status.ERROR -> {
                Resource.error(fontResponse.markets, fontResponseResource.error!!)
            }
            Status.LOADING -> {
                Resource.loading(fontResponse.markets)
            }
        }
    }
}
