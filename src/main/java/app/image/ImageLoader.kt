/*
 * Loads a drawable resource into an ImageView with Picasso. It is resized to 100 pixels wide with
 * the height kept in proportion, and ImageFitColors.placeholder_gray shows while loading.
 */
package app.image

import android.widget.ImageView
import com.elvalia.imagefitlib.ImageFitColors
import com.squareup.picasso.Picasso

object ImageLoader {

    @JvmStatic
    fun loadPlaceholderImage(
        imageView: ImageView,
        placeholderDrawableId: Int
    ) {
        Picasso.get()
            .load(placeholderDrawableId)
            .resize(100, 0)
            .placeholder(ImageFitColors.placeholder_gray)
            .into(imageView)
    }
}
