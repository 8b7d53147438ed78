package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

import com.elvalia.imagefitlib.R

/**
 * Configuration to render a texture list item.
 */
data class TextureItemViewConfiguration(
    val itemWidth: Int = R.dimen.textureSizeItem,
    val itemHeight: Int = itemWidth,
    val itemRadius: Int = R.dimen.textureItemRadius,
    val failedIconRes: Int = R.drawable.ic_error_24px,
    val textureSelectionMode: TextureSelectionState = TextureSelectionState.TextureSelected(),
    val iconTint: Int = -1
)
