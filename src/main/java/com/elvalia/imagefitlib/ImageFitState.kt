/*
 * Result states for building the fitted image: nothing yet, failure, or a created bitmap.
 */
package com.elvalia.imagefitlib

import android.graphics.Bitmap

sealed class ImageFitState {
    object EmptyState : ImageFitState()
    object FailedState : ImageFitState()
    data class Created(val bitmap: Bitmap) : ImageFitState()
}
