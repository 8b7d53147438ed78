/*
 * Mutable parcelable snapshot of the fx alpha, fx id and image matrix values, all optional.
 */
package com.elvalia.imagefxlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageFxFragmentSavedState(
    var alpha: Int? = null,
    var fxId: String? = null,
    var matrixValues: FloatArray? = null
) : Parcelable
