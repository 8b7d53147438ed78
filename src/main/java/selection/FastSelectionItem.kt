package selection

/**
 * One tab of the collection page's fast selection bar: the icon it shows.
 */
data class FastSelectionItem(val iconResId: Int)
