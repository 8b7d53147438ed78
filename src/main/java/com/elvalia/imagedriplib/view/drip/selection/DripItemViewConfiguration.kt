/*
 * Collects the dimension and drawable resource ids, selection style and icon tint used to draw
 * each item. Each field defaults to a library resource, so callers override only what they need.
 */
package com.elvalia.imagedriplib.view.drip.selection

import android.graphics.Color
import com.elvalia.imagedriplib.DimenResources
import com.elvalia.imagedriplib.DrawableResources

data class DripItemViewConfiguration(
  val itemWidth: Int = DimenResources.backgroundSizeItem,
  val itemHeight: Int = DimenResources.backgroundSizeItem,
  val itemRadius: Int = DimenResources.backgroundItemBorderRadius,
  val itemImgRadius: Int = DimenResources.backgroundItemImgBorderRadius,
  val failedIconRes: Int = DrawableResources.ic_error_24px,
  val dripSelectionMode: DripSelectionMode = DripSelectionMode.Stroke(),
  val iconTint: Int = Color.WHITE
)
