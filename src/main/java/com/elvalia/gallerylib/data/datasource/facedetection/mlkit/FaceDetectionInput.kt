/*
 * Carries one photo into face detection and one outcome back. The input bundles the Uri, an
 * optional bitmap, the rotation and the thumbnail size. Each result keeps its input so the caller
 * knows which photo it belongs to.
 */
package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.ContentUris
import android.graphics.Bitmap
import android.net.Uri
import com.google.mlkit.vision.face.Face

/**
 * A photo to look for faces in (in no file; written from `FaceDetectionRepository`, which makes it,
 * and `FaceDetectionMLKitDataSource`, which reads it): its media store Uri (its id is the Uri's
 * last segment) and, where the caller has it, its bitmap, whose width is the photo's. The
 * thumbnail is searched at the gallery's thumbnail size.
 */
data class FaceDetectionInput(
    val uri: Uri,
    val bitmap: Bitmap?,
    val rotation: Int = 0,
    val thumbnailSize: Int = 300
) {
    /**
     * Recomputed on every read. ContentUris.parseId throws when the last segment is not a number.
     */
    val imageId: Long
        get() = ContentUris.parseId(uri)

    /**
     * This is 0 when no bitmap was given.
     */
    val imageWidth: Int
        get() = bitmap?.width ?: 0
}

/** What the face search of one photo gave (in no file; written from its two callers). */
sealed class FaceDetectionResult {
    data class Success(val input: FaceDetectionInput, val faceCount: Int, val faces: List<Face>, val allFacesSmall: Boolean) : FaceDetectionResult()

    data class Error(val input: FaceDetectionInput, val error: Throwable) : FaceDetectionResult()
}
