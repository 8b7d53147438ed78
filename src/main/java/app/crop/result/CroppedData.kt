/*
 * Crop output holding an optional bitmap, its modify state and an optional rectangle.
 */
package app.crop.result

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croppylib.data.ModifyState

data class CroppedData(
    val croppedBitmap: Bitmap?,
    val modifyState: ModifyState,
    val croppedRect: RectF?
)
