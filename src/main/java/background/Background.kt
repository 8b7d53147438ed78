/*
 * A closed set of background kinds. The three picture kinds override bitmap, while Transparent and
 * Original are singletons left with the base null, so bitmap can be read on any kind.
 */
package background

import android.graphics.Bitmap

/**
 * What the segmentation view draws behind the cut-out: a picture (image, gradient or colour), no
 * picture (Transparent), or the opened photo itself (Original).
 */
sealed class Background {
    open val bitmap: Bitmap? = null

    class Image(override val bitmap: Bitmap?) : Background()

    class Gradient(override val bitmap: Bitmap?) : Background()

    class Color(override val bitmap: Bitmap?) : Background()

    object Transparent : Background()

    object Original : Background()
}
