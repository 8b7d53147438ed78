/*
 * Immutable view-state wrapper carrying one MirrorConfigData for observers of the config LiveData.
 */
package com.elvalia.imagemirrorlib.ui

data class MirrorConfigViewState(
    val mirrorConfigData: MirrorConfigData
)
