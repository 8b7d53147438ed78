package com.elvalia.popartlib.ui

import filter2.FilterItemViewState

/**
 * changedPosition marks which item in viewStateListMask changed.
 */
data class FilterViewState(
    val changedPosition: Int,
    val viewStateListMask: List<FilterItemViewState>
)
