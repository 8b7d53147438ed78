/*
 * Holds one list item's model, load result, selection flag and display configuration, and derives
 * from them what an item view needs. It provides visibility flags, progress text and corner radii
 * resolved against a Context. It also builds three stroked rectangle backgrounds: square corners
 * for a selected item, and rounded outer corners for the first and last items. Each background
 * reads its stroke width and color from the configured selection mode as a Stroke.
 */
package com.elvalia.imagedriplib.view.drip.selection

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.elvalia.imagedriplib.IntegerResources
import com.elvalia.imagedriplib.view.drip.driploader.DripLoadResult
import com.elvalia.imagedriplib.view.drip.model.DripDataModel
import app.drip.list.DripItemViewState

data class DripDataItemViewState(
  override val dripDataModel: DripDataModel,
  override var dripLoadResult: DripLoadResult?,
  override var isSelected: Boolean,
  override val dripItemViewConfiguration: DripItemViewConfiguration
) : DripItemViewState(dripDataModel, dripLoadResult, isSelected, dripItemViewConfiguration) {

  fun getImageRadiusPx(context: Context) =
    context.resources.getDimension(dripItemViewConfiguration.itemImgRadius)

  fun getFailedIconRes() = dripItemViewConfiguration.failedIconRes

  /**
   * A null load result counts as not failed, so the icon stays GONE until a failed result arrives.
   */
  fun getResultVisibility() = if (dripLoadResult?.isFailed() == true) View.VISIBLE else View.GONE

  /**
   * Comparing with true makes a null flag behave like false.
   */
  fun getIsNewVisibility() = if (dripDataModel.drip.isNew == true) View.VISIBLE else View.GONE

  fun getIsPremiumVisibility() =
    if (dripDataModel.drip.premium == true) View.VISIBLE else View.GONE

  /**
   * The progress value is truncated, not rounded: 42.9 becomes "%42". With no load result the
   * template inserts the text null.
   */
  fun getProgressText() = "%${dripLoadResult?.getProgress()?.toInt()}"

  fun getPreviewVisibility(): Int {
    // The preview shows only while loading, and only for a combined result or for the selected
    // item. For example, an unselected item whose non-combined result is in progress stays GONE.
    return if ((dripLoadResult is DripLoadResult.CombinedDripResult || isSelected) && dripLoadResult?.isInProgress() == true) View.VISIBLE else View.GONE
  }

  fun createSelectedBackground(): Drawable {

    val dripSelectionMode = dripItemViewConfiguration.dripSelectionMode as DripSelectionMode.Stroke

    val drawable = GradientDrawable().apply {
      setStroke(dripSelectionMode.width, dripSelectionMode.color)
      shape = GradientDrawable.RECTANGLE
      // cornerRadii takes four x,y pairs in the order top-left, top-right, bottom-right,
      // bottom-left. All zeros give square corners.
      cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
    }

    return drawable
  }

  fun createStartBackground(context: Context): Drawable {

    val dripSelectionMode = dripItemViewConfiguration.dripSelectionMode as DripSelectionMode.Stroke
    val radius = context.resources.getDimension(dripItemViewConfiguration.itemRadius)

    val drawable = GradientDrawable().apply {
      setStroke(dripSelectionMode.width, dripSelectionMode.color)
      shape = GradientDrawable.RECTANGLE

      // The start item rounds its outer side: the left corners in left-to-right, the right corners
      // otherwise.
      cornerRadii = if (isLeftToRight(context)) {
        // Radius goes into the top-left and bottom-left pairs.
        floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
      } else {
        floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
      }
    }

    return drawable
  }

  fun createEndBackground(context: Context): Drawable {

    val dripSelectionMode = dripItemViewConfiguration.dripSelectionMode as DripSelectionMode.Stroke

    val radius = context.resources.getDimension(dripItemViewConfiguration.itemRadius)

    val drawable = GradientDrawable().apply {
      setStroke(dripSelectionMode.width, dripSelectionMode.color)
      shape = GradientDrawable.RECTANGLE

      // The end item mirrors the start item: its right corners round in left-to-right, its left
      // corners otherwise.
      cornerRadii = if (isLeftToRight(context)) {
        floatArrayOf(0f, 0f, radius, radius, radius, radius, 0f, 0f)
      } else {
        floatArrayOf(radius, radius, 0f, 0f, 0f, 0f, radius, radius)
      }
    }

    return drawable
  }

  private fun isLeftToRight(context: Context): Boolean {
    // Only the value 0 of this integer resource is treated as left-to-right.
    return context.resources.getInteger(IntegerResources.layoutDirectionRotation) == 0
  }
}
