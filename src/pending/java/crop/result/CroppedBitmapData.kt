/*
 * Holds a crop result: an optional bitmap, its modify state, the crop rectangle and a cache path.
 */
package crop.result

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croprectlib.data.ModifyState

data class CroppedBitmapData(
    val croppedBitmap: Bitmap?,
    val modifyState: ModifyState,
    val croppedRect: RectF,
    val savedCachePath: String
)
