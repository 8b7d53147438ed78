package com.elvalia.imagefxlib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *
 * Request data for imageFX.
 *
 * @param alpha fx alpha.
 * @param fxId selected FX id.
 * @param matrixValues image matrix values.
 */
@Parcelize
data class ImageFxRequestData(
    val alpha: Int?,
    val fxId: String?,
    val matrixValues: FloatArray?
) : Parcelable
