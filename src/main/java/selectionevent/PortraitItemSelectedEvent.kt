package selectionevent

import portraititem.PortraitItemViewState

/**
 * The selected portrait once it has loaded: its cell, carrying the load result.
 */
data class PortraitItemSelectedEvent(val portraitItemViewState: PortraitItemViewState)
