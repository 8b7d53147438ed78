package com.elvalia.imagemirrorlib.ui

import zalratec.ZalraTecItemViewState

/**
 * Holds only the currently selected mirror preview.
 */
data class ImageMirrorFragmentViewState(
    val selectedMirror: ZalraTecItemViewState
)
