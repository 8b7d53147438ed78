/*
 * Holds the path of a saved result photo.
 */
package com.elvalia.duotonelib.ui

data class DuoToneResultData(
    val bitmapSavedPath: String
)
