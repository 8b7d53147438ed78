/*
 * Holds the filesystem path of a saved bitmap as an immutable value with generated equality.
 */
package com.elvalia.popartlib.ui

data class PopArtResultData(
    val bitmapSavedPath: String
)
