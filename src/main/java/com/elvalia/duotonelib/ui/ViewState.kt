/*
 * Pairs the item state list with the index of the row that changed.
 */
package com.elvalia.duotonelib.ui

import duotonelist.ItemViewState

data class ViewState(
    val changedPosition: Int,
    val itemViewStateList: List<ItemViewState>
)
