/*
 * Wraps a FaceDetectionInput for the repository and carries back either the stored
 * DetectedPhotoEntity or the error.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import app.gallery3.DetectedPhotoEntity
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionInput

/** A photo to look for faces in (in no file; written from `FaceDetectionRepository`). */
data class DetectFaceRequest(val input: FaceDetectionInput)

/** The repository's answer: the cached row of a searched photo, or why the search failed. */
sealed class DetectFaceResult {
    data class Success(val photoItem: DetectedPhotoEntity) : DetectFaceResult()

    /**
     * Failure keeps only the error, not the input.
     */
    data class Failure(val error: Throwable) : DetectFaceResult()
}
