/*
 * Carries a result bitmap, its saved file path, or both; each may be null.
 */
package com.elvalia.imagedriplib

import android.graphics.Bitmap

data class DripFragmentResultData(val bitmap: Bitmap? = null, val bitmapSavedPath: String? = null)
