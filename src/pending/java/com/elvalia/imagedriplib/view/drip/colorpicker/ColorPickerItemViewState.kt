/*
 * Holds one color picker entry, made of a drip color plus mutable selected and selectable flags,
 * and builds the drawable that paints it. Each create method parses the drip color's string list
 * through ColorParser and turns its angle into a gradient orientation. It adds a white border only
 * when the entry is selected, then sets per-corner radii: none for the plain background, and a
 * rounded start or end side chosen through isLeftToRight. Drawables are built fresh on every call,
 * so the flags must be set before calling for a change to show.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.elvalia.imagedriplib.DimenResources
import com.elvalia.imagedriplib.IntegerResources

class ColorPickerItemViewState(
    val dripColor: DripColor,
    var isSelected: Boolean,
    var selectable: Boolean
) {

    /**
     * Entries that cannot be chosen are dimmed to half opacity; selectable ones stay fully opaque.
     */
    val alpha: Float
        get() {
            return when (selectable) {
                true -> {
                    1.0f
                }
                false -> {
                    0.5f
                }
            }
        }

    fun createBackgroundDrawable(): Drawable {
        val gradientDrawable = GradientDrawable(
            GradientOrientationMapper.toOrientation(dripColor.angle),
            ColorParser.parseColors(dripColor.colorList)
        )



        if (isSelected) {
            // The stroke width is in pixels; 8 draws the selection border, and 0 leaves an
            // unselected entry with no visible border.
            gradientDrawable.setStroke(8, Color.WHITE)
        } else {
            gradientDrawable.setStroke(0, Color.WHITE)
        }

        gradientDrawable.shape = GradientDrawable.RECTANGLE
        // cornerRadii takes x and y radius pairs for top-left, top-right, bottom-right and
        // bottom-left; all zeros give square corners.
        gradientDrawable.cornerRadii = floatArrayOf(
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f,
            0f
        )
        return gradientDrawable
    }

    /**
     * Rounds the left-hand corners in left to right layouts and the right-hand ones otherwise.
     */
    fun createStartRoundedDrawable(context: Context): Drawable {
        val gradientDrawable = GradientDrawable(
            GradientOrientationMapper.toOrientation(dripColor.angle),
            ColorParser.parseColors(dripColor.colorList)
        )

        if (isSelected) {
            gradientDrawable.setStroke(8, Color.WHITE)
        } else {
            gradientDrawable.setStroke(0, Color.WHITE)
        }

        gradientDrawable.shape = GradientDrawable.RECTANGLE

        // getDimension returns the value already converted to pixels for the current screen
        // density.
        val radius = context.resources.getDimension(DimenResources.sizeDripColorRadius)

        // Example for a left to right layout: the else array puts the radius in the first pair
        // (top-left) and the last pair (bottom-left), and leaves both right corners square.
        gradientDrawable.cornerRadii = if (!isLeftToRight(context)) {
            floatArrayOf(
                0f,
                0f,
                radius,
                radius,
                radius,
                radius,
                0f,
                0f
            )
        } else {
            floatArrayOf(
                radius,
                radius,
                0f,
                0f,
                0f,
                0f,
                radius,
                radius
            )
        }
        return gradientDrawable
    }

    /**
     * Mirror of createStartRoundedDrawable: right-hand corners in left to right layouts, left-hand
     * ones otherwise.
     */
    fun createEndRoundedDrawable(context: Context): Drawable {
        val gradientDrawable = GradientDrawable(
            GradientOrientationMapper.toOrientation(dripColor.angle),
            ColorParser.parseColors(dripColor.colorList)
        )

        if (isSelected) {
            gradientDrawable.setStroke(8, Color.WHITE)
        } else {
            gradientDrawable.setStroke(0, Color.WHITE)
        }

        gradientDrawable.shape = GradientDrawable.RECTANGLE

        val radius = context.resources.getDimension(DimenResources.sizeDripColorRadius)

        gradientDrawable.cornerRadii = if (!isLeftToRight(context)) {
            floatArrayOf(
                radius,
                radius,
                0f,
                0f,
                0f,
                0f,
                radius,
                radius
            )
        } else {
            floatArrayOf(
                0f,
                0f,
                radius,
                radius,
                radius,
                radius,
                0f,
                0f
            )
        }
        return gradientDrawable
    }

    /**
     * Only an integer resource value of exactly 0 counts as left to right; any other value makes
     * both rounded builders use their mirrored corner arrays.
     */
    fun isLeftToRight(context: Context): Boolean {
        return context.resources.getInteger(IntegerResources.layoutDirectionRotation) == 0
    }

    /**
     * Two entries are equal only when the drip color, the selected flag and the selectable flag
     * all match, so changing the selection makes an item compare as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorPickerItemViewState) return false
        if (dripColor != other.dripColor) return false
        if (isSelected != other.isSelected) return false
        return selectable == other.selectable
    }

    /**
     * Combines the same three properties with the multiply-by-31 scheme, so hashes stay consistent
     * with equals; each flag adds 1 when it is true.
     */
    override fun hashCode(): Int {
        var result = dripColor.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        result = 31 * result + (if (selectable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ColorPickerItemViewState(dripColor=$dripColor, isSelected=$isSelected, selectable=$selectable)"
    }
}
