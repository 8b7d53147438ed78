package com.elvalia.imagefxlib.selection

import com.elvalia.imagefxlib.R

/**
 * Configuration to render an effect list item: how the selection is shown, the cell's size in
 * pixels and its corner radius (a dimension resource).
 */
data class FXItemViewConfiguration(
    val fxSelectionMode: SelectionState = SelectionState.Selected(),
    val itemWidth: Int = 160,
    val itemHeight: Int = 160,
    val itemRadius: Int = R.dimen.fx_item_radius
)
