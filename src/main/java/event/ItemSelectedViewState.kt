package event

import duotonelist.ItemViewState

/**
 * The selected duotone item once its result has loaded.
 */
data class ItemSelectedViewState(val item: ItemViewState)
