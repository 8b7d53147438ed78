package ads

import net.elvalia.marketlibrary.ui.model.MarketDetailModel

/**
 * What a market detail screen hands a market item to once it may be used: the market screen sets
 * it to its own detail click.
 */
typealias AdHelper = (MarketDetailModel) -> Unit
