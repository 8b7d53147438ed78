package selectionevent

import com.elvalia.portraitlib.view.portrait.ImagePortraitViewState

/**
 * The portrait list after the selection moved from previousSelected to lastSelected (-1: none
 * before); isFromUser is false for the selection the screen makes itself.
 */
data class SelectedPortraitItemChangedEvent(
    val viewState: ImagePortraitViewState,
    val previousSelected: Int,
    val lastSelected: Int,
    val isFromUser: Boolean
)
