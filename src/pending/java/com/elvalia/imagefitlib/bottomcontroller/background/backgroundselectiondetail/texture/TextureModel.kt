package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import backgrounditems.BackgroundItem2
import com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection.TextureSelectionItem

/**
 * Pairs a list item with its index. Selection compares the index, not the texture id.
 */
class TextureModel(
    val position: Int,
    val textureItem: TextureSelectionItem
) : BackgroundItem2 {

    fun isEmptyItem() = textureItem.model.isEmpty
    fun isPremium2() = textureItem.model.texture.isPremium
}
