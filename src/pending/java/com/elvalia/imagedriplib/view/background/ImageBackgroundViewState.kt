package com.elvalia.imagedriplib.view.background

import app.background.BackgroundItemViewState
import com.elvalia.japperlib.data.Status

/**
 * changedPosition is the index of the row whose load result changed, or -1 for a full list update.
 */
data class ImageBackgroundViewState(
    val changedPosition: Int,
    val viewStateListBackground: List<BackgroundItemViewState>,
    val status: Status
)
