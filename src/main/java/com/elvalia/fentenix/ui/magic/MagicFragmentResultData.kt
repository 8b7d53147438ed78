/*
 * Carries the path of the saved result bitmap.
 */
package com.elvalia.fentenix.ui.magic

data class MagicFragmentResultData(
    val bitmapSavedPath: String
)
