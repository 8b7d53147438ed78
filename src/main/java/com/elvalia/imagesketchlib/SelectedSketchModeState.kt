/*
 * Chosen sketch mode plus a flag to reload item view states.
 */
package com.elvalia.imagesketchlib

data class SelectedSketchModeState(
    val sketchMode: SketchMode,
    val reloadItemViewStates: Boolean
)
