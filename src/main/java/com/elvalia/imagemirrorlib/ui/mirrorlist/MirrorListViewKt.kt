package com.elvalia.imagemirrorlib.ui.mirrorlist

import com.elvalia.imagemirrorlib.ui.MirrorConfigViewState

/**
 * Applies the given mirrorConfigState to the mirrorListView. (since every mirrorPreview is
 * already been created, applying mirrorConfig is as simple as this.)
 */
fun applyMirrorConfig(mirrorListView: MirrorListView, mirrorConfigState: MirrorConfigViewState?) {
    // A null state leaves the list unchanged.
    mirrorConfigState?.let { configState ->
        mirrorListView.setMirrorConfigData(
            configState
        )
    }
}
