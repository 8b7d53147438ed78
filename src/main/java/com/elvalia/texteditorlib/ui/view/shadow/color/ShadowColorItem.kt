/*
 * Wraps one shadow color option with a selection flag and builds the drawables that display it.
 * The kind of shader data decides the preview: a diagonal gradient for colors, a bitmap drawable
 * for patterns, and a "none" icon for anything else. The flag drives selectionVisibility, which
 * the row layout can read.
 */
package com.elvalia.texteditorlib.ui.view.shadow.color

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.model.shadow.TextStyleShadowColorData
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory as BitmapDrawables
import com.elvalia.texteditorlib.R.dimen as Dimens
import com.elvalia.texteditorlib.R.drawable as DrawableRes

class ShadowColorItem(
    val shadowColorData: TextStyleShadowColorData,
    selected: Boolean
) {

    /**
     * Mutable so selection can change in place; selectionVisibility is recomputed on every read.
     */
    var selected: Boolean = selected

    val selectionVisibility: Int
        get() = if (selected) View.VISIBLE else View.GONE

    fun createPreview(context: Context): Drawable {
        return when (val shaderData = shadowColorData.shaderData) {
            is ShaderData.Color -> {
                GradientDrawable().apply {
                    // Each entry goes through Color.parseColor, which throws on a string it cannot
                    // parse; for example ["#FF0000", "#0000FF"] gives red at the top-left fading
                    // to blue at the bottom-right.
                    colors = shaderData.colorHexArray.map {
                        Color.parseColor(it)
                    }.toIntArray()

                    orientation = GradientDrawable.Orientation.TL_BR
                }
            }
            is ShaderData.Pattern -> {
                BitmapDrawables.create(context.resources, shaderData.bitmap)
            }
            else -> {
                // The !! treats a missing drawable resource as an error.
                ResourceDrawables.getDrawable(context.resources, DrawableRes.ic_text_color_none, null)!!
            }
        }
    }

    fun createBackgroundDrawable(context: Context): Drawable {
        // A new white rounded rectangle is built per call, with its corner radius read in pixels
        // from a dimension resource.
        return GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = context.resources.getDimension(Dimens.size_shadow_color_item_radius)
        }
    }
}
