package loader

import android.graphics.Bitmap

/**
 * A tool's finished photo as the text screen hands it to the photo editor.
 */
data class LoadedBitmapData(val bitmap: Bitmap?)
