/*
 * Two suspend queries: insert stores a photo's face count, and count returns how many rows have
 * the given id.
 */
package facedetect

import app.gallery3.DetectedPhotoEntity

/**
 * The face detection cache's queries (in no file; written from `FaceDetectionDatabase` and the
 * local data source): store a photo's face count, and whether a photo is stored.
 */
interface FaceDetectionDao {
    suspend fun insert(entity: DetectedPhotoEntity)

    suspend fun count(id: Long): Int
}
