package app.gallery3

/**
 * One row of the face detection cache's `detected_photos` table (in no file; written from the
 * table that `FaceDetectionDatabase_Impl` creates and validates): the media store id of a photo
 * and how many faces were found in it.
 */
data class DetectedPhotoEntity(
    val id: Long,
    val facesCount: Int
)
