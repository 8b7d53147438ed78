/*
 * Settings for drawing each portrait row: size, corner radius, failure icon, selection style and
 * icon tint; itemHeight defaults to itemWidth, so items are square unless set otherwise.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.graphics.Color
import com.elvalia.portraitlib.DimenRes
import com.elvalia.portraitlib.DrawableRes

data class PortraitItemViewConfiguration(
    val itemWidth: Int = DimenRes.backgroundSizeItem,
    val itemHeight: Int = itemWidth,
    val itemRadius: Int = DimenRes.backgroundItemBorderRadius,
    val failedIconRes: Int = DrawableRes.ic_error_24px,
    val portraitSelectionMode: PortraitSelectionMode = PortraitSelectionMode.StrokeSelectionMode(),
    val iconTint: Int = Color.WHITE
)
