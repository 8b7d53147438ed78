package com.elvalia.imagefxlib.selection

/**
 * Configuration to render an effect list item: how the selection is shown.
 */
data class FXItemViewConfiguration(
    val solsaTraMode: SelectionState = SelectionState.Selected()
)
