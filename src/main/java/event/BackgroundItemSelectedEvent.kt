package event

import viewstate.BackgroundItemViewState

/** The picked background has loaded: its cell, with the load result to draw. */
class BackgroundItemSelectedEvent(val itemViewState: BackgroundItemViewState)
