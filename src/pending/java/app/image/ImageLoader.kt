package app.image

import android.widget.ImageView
import com.elvalia.imagefitlib.Drawables
import com.squareup.picasso.Picasso

object ImageLoader {

    @JvmStatic
    fun loadPlaceholderImage(
        imageView: ImageView,
        placeholderDrawableId: Int
    ) {
        // A target height of 0 lets Picasso scale the height to keep the aspect ratio at a width
        // of 100 px.
        Picasso.get()
            .load(placeholderDrawableId)
            .resize(100, 0)
            .placeholder(Drawables.placeholder_gray)
            .into(imageView)
    }
}
