/*
 * Holds a face count limit, made parcelable by code the Parcelize plugin generates.
 */
package com.elvalia.gallerylib.data.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceDetectionConfig(
    val maxFaceCount: Int
) : Parcelable
