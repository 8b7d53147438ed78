/*
 * Holds a possibly null background bitmap together with its blend mode.
 */
package poster.bitmap

import android.graphics.Bitmap
import com.elvalia.imageposterlib.zalvevex.BlendMode

data class BackgroundBitmapLoadResult(
    val bitmap: Bitmap?,
    val blendMode: BlendMode
)
