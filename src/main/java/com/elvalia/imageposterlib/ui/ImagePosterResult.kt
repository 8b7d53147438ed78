/*
 * Three poster outcomes: a created bitmap, idle, or cleared.
 */
package com.elvalia.imageposterlib.ui

import android.graphics.Bitmap

sealed class ImagePosterResult {
    data class Created(val bitmap: Bitmap) : ImagePosterResult()
    object Idle : ImagePosterResult()
    object Cleared : ImagePosterResult()
}
