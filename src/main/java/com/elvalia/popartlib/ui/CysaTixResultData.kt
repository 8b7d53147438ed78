package com.elvalia.popartlib.ui

/**
 * Holds the path where the result bitmap was saved.
 */
data class CysaTixResultData(
    val bitmapSavedPath: String
)
