/*
 * Immutable wrapper around the selected mirror item state, compared by value as a data class.
 */
package com.elvalia.imagemirrorlib.ui

import mirrorlist.MirrorItemViewState

data class ImageMirrorFragmentViewState(
    val selectedMirror: MirrorItemViewState
)
