/*
 * Holds one stroke option for the picker, along with its selection flag, and builds its preview
 * drawable from the option's shader data. Color shaders give a diagonal gradient, pattern shaders
 * give a rounded bitmap, and a missing shader falls back to a "none" icon.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData

data class ColorStrokeItemViewState(
    val textStyleColorStrokeData: TextStyleColorStrokeData,
    var isSelected: Boolean
) {

    /**
     * INVISIBLE rather than GONE, so an unselected item keeps its space in the layout.
     */
    val visibility: Int
        get() = if (isSelected) View.VISIBLE else View.INVISIBLE

    fun createDrawable(context: Context): Drawable? {
        when (val shader = textStyleColorStrokeData.shaderData) {
            is ShaderData.Color -> {
                return GradientDrawable().apply {
                    // Color.parseColor throws IllegalArgumentException on any unparseable hex
                    // string.
                    colors = shader.colorHexArray.map {
                        Color.parseColor(it)
                    }.toIntArray()
                    orientation = GradientDrawable.Orientation.TL_BR
                }
            }
            is ShaderData.Pattern -> {
                return RoundedBitmapDrawableFactory.create(context.resources, shader.bitmap)
            }
            null -> {}
        }
        return ResourcesCompat.getDrawable(context.resources, R.drawable.ic_text_color_none, null)
    }
}
