/*
 * Crop output: optional bitmap and rectangle, modify state and a savedCachePath string.
 */
package app.crop.result

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croppylib.data.ModifyState

data class CroppedBitmapData(
    val croppedBitmap: Bitmap?,
    val modifyState: ModifyState,
    val croppedRect: RectF?,
    val savedCachePath: String
)
