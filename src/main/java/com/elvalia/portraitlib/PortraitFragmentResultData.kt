/*
 * Portrait result carrying an optional bitmap and saved path, both null by default.
 */
package com.elvalia.portraitlib

import android.graphics.Bitmap

data class PortraitFragmentResultData(
    val bitmap: Bitmap? = null,
    val bitmapSavedPath: String? = null
)
