/*
 * Static helpers for image views, geometry and text styles: tinting an image through a
 * single-colour state list, setting an image resource, measuring the angle between two points, and
 * testing whether any part of a text style is pro. None keeps state; each works only on its
 * arguments.
 */
package androidx.compose.foundation.lazy.layout

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat
import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.ui.data.model.TextStyleData

/**
 * Shared helpers the shrinker left under this name: the item bindings' icon tint ([i]) and icon
 * image ([j]) (their view configurations' `iconTint` and `failedIconRes`), the angle of a
 * point around a centre ([k]) and whether a text style is pro ([h]).
 */
object x0_2 {

    /** Tints the image with the colour. */
    @JvmStatic
    fun i(imageView: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
    }

    /** Shows the drawable resource. */
    @JvmStatic
    fun j(imageView: ImageView, drawableRes: Int) {
        imageView.setImageResource(drawableRes)
    }

    /** The angle in degrees of the line from (x2, y2) to (x1, y1). */
    @JvmStatic
    fun k(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        // atan2 takes y before x and returns radians from -π to π, so the result lies in -180 to
        // 180 degrees; for example, (1, 1) seen from (0, 0) gives atan2(1, 1), which is 45
        // degrees.
        val radians = Math.atan2((y1 - y2).toDouble(), (x1 - x2).toDouble())
        return Math.toDegrees(radians).toFloat()
    }

    /**
     * Whether a text style holds a pro part: its font, text colour, stroke, background or shadow
     * (the text editor's apply button then shows the pro look).
     */
    @JvmStatic
    fun h(style: TextStyleData): Boolean {
        val colorData = style.textStyleColorData
        // A style with no font item counts as not pro for the font part, and any one pro part
        // makes the whole style pro.
        return style.textStyleFontData.fontItem?.availableType == AvailableType.PRO ||
            colorData.textStyleColorFontData.availableType == AvailableType.PRO ||
            colorData.textStyleColorStrokeData.availableType == AvailableType.PRO ||
            colorData.textStyleColorBackgroundData.availableType == AvailableType.PRO ||
            style.textStyleShadowData.availabilityType == AvailableType.PRO
    }
}
