/*
 * Groups the font and market lists, each defaulting to empty when not given.
 */
package com.elvalia.fontslib.model

data class FontResponse(
    val fonts: List<FontItem> = ArrayList(),
    val markets: List<MarketItem> = ArrayList()
)
