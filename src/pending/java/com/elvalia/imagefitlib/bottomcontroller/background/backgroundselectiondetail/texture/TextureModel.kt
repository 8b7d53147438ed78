/*
 * Pairs a list position with its selection item, so selection code can compare positions and read
 * whether the item is empty or premium.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import backgroundmodel.BackgroundModel
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionItem

class TextureModel(
    val position: Int,
    val textureItem: TextureSelectionItem
) : BackgroundModel {

    fun isEmptyItem() = textureItem.model.isEmpty
    fun isPremium2() = textureItem.model.texture.isPremium
}
