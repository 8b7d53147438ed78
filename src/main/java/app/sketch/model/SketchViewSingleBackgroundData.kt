/*
 * Pairs one background's optional local path with its optional loaded bitmap.
 */
package app.sketch.model

import android.graphics.Bitmap

data class SketchViewSingleBackgroundData(
    val localPath: String?,
    val bitmap: Bitmap?
)
