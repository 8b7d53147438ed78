package fxstate

import solsatra.FxItem

/**
 * The selected effect's cell, sent again whenever its load result changes.
 */
data class CategoryItem(val item: FxItem)
