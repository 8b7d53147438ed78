package fxstate

import fxselection.FxItem

/**
 * The selected effect's cell, sent again whenever its load result changes.
 */
data class CategoryItem(val item: FxItem)
