/*
 * Result payload with an optional bitmap, saved path and preset config, all null by default.
 */
package com.elvalia.imagefilterlib

import android.graphics.Bitmap

data class FilterFragmentResultData(
    val bitmap: Bitmap? = null,
    val bitmapSavedPath: String? = null,
    val presetFilterConfig: PresetFilterConfig? = null
)
