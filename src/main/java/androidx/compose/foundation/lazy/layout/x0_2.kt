package androidx.compose.foundation.lazy.layout

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/**
 * Shared helpers the shrinker left under this name: the item bindings' icon tint ([i]) and icon
 * image ([j]) (their view configurations' `iconTint` and `failedIconRes`), and the angle of a
 * point around a centre ([k]).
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
        val radians = Math.atan2((y1 - y2).toDouble(), (x1 - x2).toDouble())
        return Math.toDegrees(radians).toFloat()
    }
}
