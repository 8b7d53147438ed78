package com.elvalia.doubleexposurelib.ui

/**
 * Holds the file path where the resulting bitmap was saved.
 */
data class SyvaVexResultData(
    val bitmapSavedPath: String
)
