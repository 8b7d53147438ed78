package app.viewstate

import app.portrait.PortraitItemViewState

/**
 * Wraps one portrait view state; holds nothing else.
 */
internal class PortraitItemHolder(val viewState: PortraitItemViewState)
