/*
 * One snapshot of the list: load status, rows, selected index, scroll flag.
 */
package com.elvalia.fentenix.ui.magic

import com.elvalia.android_core.data.Status

data class MagicFragmentViewState(
    val magicListLoadingStatus: Status,
    val itemViewStateList: List<ItemViewState>,
    val selectedItemIndex: Int,
    val scrollToPosition: Boolean
)
