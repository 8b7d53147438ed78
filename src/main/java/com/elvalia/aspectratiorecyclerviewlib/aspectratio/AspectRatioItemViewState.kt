/*
 * Wraps one aspect-ratio item with a mutable selection flag. It turns them into what a list cell
 * needs: pixel sizes, a label, an optional icon, and colors or a rounded background that follow
 * the flag. Each getter reads the flag when it is called, so callers must query again after
 * setSelected.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.content.res.AppCompatResources
import com.elvalia.aspectratiorecyclerviewlib.R
import app.aspectratio.AspectRatioItem

/**
 * isSelected is a constructor property of a data class, so it takes part in equals and hashCode,
 * and toggling it changes which states compare equal.
 */
data class AspectRatioItemViewState(
    val aspectRatioItem: AspectRatioItem,
    private var isSelected: Boolean
) {

    fun getWidthPixels(context: Context): Int {
        return context.resources.getDimensionPixelSize(aspectRatioItem.aspectRatioSelectedWidthRes)
    }
    fun getHeightPixels(context: Context): Int {
        return context.resources.getDimensionPixelSize(aspectRatioItem.aspectRatioUnselectedHeightRes)
    }
    fun createBackground(context: Context): Drawable {
        // Each call builds a new drawable. setColor gives it a solid fill that replaces the empty
        // gradient, and that fill is fixed to the selection at the moment of the call.
        return GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf()).apply {
            cornerRadius = context.resources.getDimensionPixelSize(R.dimen.aspect_lib_shape_radius).toFloat()
            shape = GradientDrawable.RECTANGLE

            when {
                isSelected -> setColor(aspectRatioItem.activeColor)
                !isSelected -> setColor(aspectRatioItem.passiveColor)
            }
        }
    }

    fun getLabel(context: Context): String {
        return context.getString(aspectRatioItem.aspectRatioNameRes)
    }

    fun getDisplayColor(): Int {
        return if (isSelected) {
            aspectRatioItem.activeColor
        } else {
            aspectRatioItem.passiveColor
        }
    }

    fun getSocialColor(): Int {
        return if (isSelected) {
            aspectRatioItem.socialActiveColor
        } else {
            aspectRatioItem.socialPassiveColor
        }
    }

    fun getIconDrawable(context: Context): Drawable? {
        // A resource id of 0 marks an item that has no icon, so callers get null instead of a
        // drawable.
        return if (aspectRatioItem.socialMediaImageRes != 0) {
            AppCompatResources.getDrawable(context, aspectRatioItem.socialMediaImageRes)
        } else {
            null
        }
    }

    fun setSelected(isSelected: Boolean) {
        this.isSelected = isSelected
    }
}
