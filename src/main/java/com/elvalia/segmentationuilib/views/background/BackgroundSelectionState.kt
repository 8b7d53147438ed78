package com.elvalia.segmentationuilib.views.background

/**
 * One change of the background selection in a category: changedPosition lost the highlight (-1
 * for none), newSelectedIndex has it now (-1 when the category lost it); isRestore when the pick
 * comes from the saved state.
 */
data class BackgroundSelectionState(
    val categoryId: Int,
    val imageBackgroundViewState: ImageBackgroundViewState,
    val changedPosition: Int,
    val newSelectedIndex: Int,
    val isRestore: Boolean
)
