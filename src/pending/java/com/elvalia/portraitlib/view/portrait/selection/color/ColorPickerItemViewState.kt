/*
 * Holds one color choice with its selection flags and builds the drawables a picker row shows for
 * it. The inner swatch is an oval gradient and the outer one a rounded rectangle, each made from
 * the color's angle and its list of color strings. A stroke drawable is added only for the
 * selected choice.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.elvalia.portraitlib.ColorResources
import com.elvalia.portraitlib.DimenRes
import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor
import compat.ContextCompat
import gradient.GradientAngleMapper

/**
 * Because this is a data class, its equality includes the mutable isSelected and selectable flags,
 * so changing them changes equals and hashCode.
 */
data class ColorPickerItemViewState(
    val portraitColor: PortraitColor,
    var isSelected: Boolean,
    var selectable: Boolean
) {

    fun getAlphaFactor(): Float {
        // Unselectable choices are drawn at half opacity.
        return if (selectable)
            1f
        else
            0.5f
    }

    fun createInnerDrawable(): Drawable {
        // A new drawable is built on each call, and a color string that cannot be parsed throws
        // from HexColorParser.
        return GradientDrawable(
            GradientAngleMapper.toOrientation(portraitColor.innerColor.angle),
            HexColorParser.parseColors(portraitColor.innerColor.colorList)
        ).apply {
            shape = GradientDrawable.OVAL
        }
    }

    fun createOuterDrawable(context: Context): Drawable {
        return GradientDrawable(
            GradientAngleMapper.toOrientation(portraitColor.outerColor.angle),
            HexColorParser.parseColors(portraitColor.outerColor.colorList)
        ).apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = context.resources.getDimension(DimenRes.sizePortraitColorRadius)
        }
    }

    fun createStrokeDrawable(context: Context): Drawable? {
        return if (isSelected) {
            ContextCompat.getDrawable(context, ColorResources.stroke_selected_color)
        } else {
            // Returning null leaves an unselected choice with no stroke.
            null
        }
    }
}
