package bitmapsave

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.elvalia.android_core.bitmapsave.ImageFileExtension

/**
 * A bitmap to keep in a file: its format, and the string resource that names the folder of the
 * app's cache it goes into.
 */
data class BitmapSaveRequest(
    val bitmap: Bitmap,
    val imageFileExtension: ImageFileExtension,
    @StringRes val directory: Int
)
