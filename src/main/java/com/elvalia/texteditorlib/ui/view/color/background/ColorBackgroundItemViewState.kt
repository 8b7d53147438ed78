/*
 * Holds one background choice with a mutable selection flag, and turns the choice's shader data
 * into a preview drawable. Callers flip isSelected directly, and getVisibility maps it to a View
 * visibility constant.
 */
package com.elvalia.texteditorlib.ui.view.color.background

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.elvalia.texteditorlib.R
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData

data class ColorBackgroundItemViewState(
    val textStyleColorBackgroundData: TextStyleColorBackgroundData,
    var isSelected: Boolean
) {

    fun createDrawable(context: Context): Drawable? {
        val shaderData = textStyleColorBackgroundData.shaderData

        return when (shaderData) {
            is ShaderData.Color -> {
                GradientDrawable().apply {
                    // Each hex string is parsed with Color.parseColor, which throws
                    // IllegalArgumentException on a string it cannot parse; list order sets the
                    // gradient stops, so two entries give a two-color fade.
                    colors = shaderData.colorHexArray.map { Color.parseColor(it) }.toIntArray()
                    orientation = GradientDrawable.Orientation.TL_BR // top-left to bottom-right
                }
            }
            is ShaderData.Pattern -> {
                RoundedBitmapDrawableFactory.create(context.resources, shaderData.bitmap)
            }
            else -> {
                // Any shader data that is neither Color nor Pattern gets the bundled none icon; a
                // null theme is passed.
                ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.ic_text_color_none,
                    null
                )
            }
        }
    }

    fun getVisibility(): Int {
        // INVISIBLE rather than GONE keeps the view's space, so the layout does not shift when
        // selection changes.
        return if (isSelected) View.VISIBLE else View.INVISIBLE
    }
}
