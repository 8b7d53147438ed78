package com.elvalia.popartlib.ui

import filter2.FilterItemViewState

/**
 * changedPosition marks which item in items changed.
 */
data class FilterViewState(
    val changedPosition: Int,
    val items: List<FilterItemViewState>
)
