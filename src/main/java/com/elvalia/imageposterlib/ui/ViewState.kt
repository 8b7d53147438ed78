/*
 * Snapshot of the poster list: the changed index, the item view states and the load status.
 */
package com.elvalia.imageposterlib.ui

import com.elvalia.japperlib.data.Status
import poster.ItemViewState

data class ViewState(
    val changedPosition: Int,
    val itemViewStateList: List<ItemViewState>,
    val status: Status
)
