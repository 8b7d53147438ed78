/*
 * Holds the decoded image, if any, that FxBackgroundLoader reports.
 */
package fxloader

import android.graphics.Bitmap

/**
 * The image of a loaded effect; the "none" effect has none.
 */
data class FxBitmapResult(val fxBitmapItem: FxBitmapItem?)

data class FxBitmapItem(val bitmap: Bitmap)
