package com.elvalia.imagedriplib.view.background.selection

import android.graphics.Color
import com.elvalia.imagedriplib.DimenRes2
import com.elvalia.imagedriplib.DrawableRes

/**
 * Sizes and radii default to resource values; selection mode defaults to Selected with its own
 * default color.
 */
data class BackgroundItemViewConfiguration(
    val itemWidth: Int = DimenRes2.backgroundSizeItem,
    val itemHeight: Int = DimenRes2.backgroundSizeItem,
    val itemRadius: Int = DimenRes2.backgroundItemBorderRadius,
    val itemImgRadius: Int = DimenRes2.backgroundItemImgBorderRadius,
    val failedIconRes: Int = DrawableRes.ic_error_24px,
    val backgroundSelectionMode: BackgroundSelection = BackgroundSelection.Selected(),
    val iconTint: Int = Color.WHITE
)
