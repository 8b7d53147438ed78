/*
 * Wraps one immutable path string, bitmapSavedPath, and gets generated equality, hashing and copy
 * from being a data class.
 */
package com.elvalia.doubleexposurelib.ui

data class DoubleExposureResultData(
    val bitmapSavedPath: String
)
