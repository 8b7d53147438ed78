/*
 * Holds the file path of a saved poster bitmap as a single value.
 */
package com.elvalia.imageposterlib.ui

data class ImagePosterResultData(val bitmapSavedPath: String)
