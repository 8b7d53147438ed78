package com.elvalia.portraitlib.view.portrait

import com.elvalia.japperlib.data.Status
import portraititem.PortraitItemViewState

/**
 * Represents the UI state for a collection of portrait items
 *
 */
data class ImagePortraitViewState(
    val changedPosition: Int,
    val viewStateListPortrait: List<PortraitItemViewState>,
    val status: Status
)
