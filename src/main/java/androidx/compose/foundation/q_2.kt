/*
 * Loads a possibly null uri into an image view with Glide, which ties the request to the view's
 * lifecycle.
 */
package androidx.compose.foundation

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * The program's image binding helper left under a shrunk name (in no file): the filter list rows
 * bind their preview file uri to the thumbnail with it.
 */
object q_2 {

    @JvmStatic
    fun c(uri: Uri?, imageView: ImageView) {
        Glide.with(imageView).load(uri).into(imageView)
    }
}
