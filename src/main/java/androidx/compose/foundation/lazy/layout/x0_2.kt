package androidx.compose.foundation.lazy.layout

import android.content.res.ColorStateList
import android.widget.ImageView
import androidx.core.widget.ImageViewCompat

/**
 * The program's binding helper under a shrunk name: the bindings call `i(imageView, color)` to
 * tint an icon with a colour int.
 */
object x0_2 {
    @JvmStatic
    fun i(imageView: ImageView, color: Int) {
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(color))
    }
}
