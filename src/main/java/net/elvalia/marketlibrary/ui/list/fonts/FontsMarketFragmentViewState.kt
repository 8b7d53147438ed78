package net.elvalia.marketlibrary.ui.list.fonts

import com.elvalia.fontslib.model.FontItem
import app.result2.Resource

data class FontsMarketFragmentViewState(
    val fontMarketListResource: Resource<List<FontItem>>
) {

    /**
     * When the resource carries no data, this yields a new empty list, so callers never see null.
     */
    val fontItems: List<FontItem>
        get() = fontMarketListResource.data ?: ArrayList()
}
