/*
 * Bundles the background item list with a status and one changed item position.
 */
package com.elvalia.imagedriplib.view.background

import viewstate.BackgroundItemViewState
import com.elvalia.japperlib.data.Status

data class ImageBackgroundViewState(
    val changedPosition: Int,
    val itemViewStateList: List<BackgroundItemViewState>,
    val status: Status
)
