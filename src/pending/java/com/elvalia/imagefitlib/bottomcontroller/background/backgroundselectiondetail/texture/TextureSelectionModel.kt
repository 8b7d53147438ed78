/*
 * Snapshot of the texture list that is published to the UI: changedPosition names the single row
 * that changed, or -1 for a full rebuild, and status carries the catalogue resource's status.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionItem
import com.elvalia.japperlib.data.Status

data class TextureSelectionModel(
    val changedPosition: Int,
    val viewStateListTexture: List<TextureSelectionItem>,
    val status: Status
) {
    override fun toString(): String {
        return "ImageTextureViewState(changedPosition=$changedPosition, viewStateListTexture=$viewStateListTexture, status=$status)"
    }
}
