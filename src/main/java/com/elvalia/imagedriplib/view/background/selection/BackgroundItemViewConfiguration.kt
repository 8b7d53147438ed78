/*
 * Sizing, corner radii, failure icon, selection mode and icon tint for background items, each
 * defaulting to a library dimension, drawable or color value.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.graphics.Color
import com.elvalia.imagedriplib.DimenResources
import com.elvalia.imagedriplib.DrawableResources

/**
 * Width and height default to the same item size, so items are square unless one is overridden.
 */
data class BackgroundItemViewConfiguration(
    val itemWidth: Int = DimenResources.backgroundSizeItem,
    val itemHeight: Int = DimenResources.backgroundSizeItem,
    val itemRadius: Int = DimenResources.backgroundItemBorderRadius,
    val itemImgRadius: Int = DimenResources.backgroundItemImgBorderRadius,
    val failedIconRes: Int = DrawableResources.ic_error_24px,
    val backgroundSelectionMode: BackgroundSelection = BackgroundSelection.Selected(),
    val iconTint: Int = Color.WHITE
)
