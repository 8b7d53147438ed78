/*
 * Holds the font pack shown and its latest download result, null until a download reports.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import app.fonts.download.FontDownloadResult
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

data class FontMarketDetailFragmentViewState(
    val marketDetailModel: MarketDetailModel.Font,
    val multipleFontDownloadResponse: FontDownloadResult? = null
)
