/*
 * Holds a crop result with no cache path; the bitmap may be null.
 */
package crop.result

import android.graphics.Bitmap
import android.graphics.RectF
import com.elvalia.croprectlib.data.ModifyState

data class CroppedData(
    val croppedBitmap: Bitmap?,
    val modifyState: ModifyState,
    val croppedRect: RectF
)
