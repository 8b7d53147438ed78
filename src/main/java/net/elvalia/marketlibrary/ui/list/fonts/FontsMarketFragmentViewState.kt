/*
 * Holds the font list resource; fontItems gives an empty list whenever the resource carries no
 * data.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import app.result2.Resource

data class FontsMarketFragmentViewState(
    val fontMarketListResource: Resource<List<FontsMarketItemViewState>>
) {

    val fontItems: List<FontsMarketItemViewState>
        get() = fontMarketListResource.data ?: ArrayList()
}
