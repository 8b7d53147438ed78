package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.content.ContentUris
import android.net.Uri
import app.gallery3.DetectedPhotoEntity
import facedetect.FaceDetectionDao

/**
 * Face detect local cached data source
 *
 * It is used to see that photo has a face or not
 */
class FaceDetectionLocalDataSource constructor(
    private val faceDetectionDao: FaceDetectionDao
) {
    /**
     * The photo is stored under its media store id (the Uri's last segment), with its face count;
     * the table (detected_photos) keeps no version and no small-face flag.
     */
    suspend fun cachePhotoItem(uri: Uri, version: Int, facesCount: Int, facesSmall: Boolean): DetectedPhotoEntity {
        val cachedModel = DetectedPhotoEntity(ContentUris.parseId(uri), facesCount)
        faceDetectionDao.insert(cachedModel)
        return cachedModel
    }

    /**
     * True when a row holds the photo's media store id.
     */
    suspend fun existInCache(mediaUri: Uri): Boolean = faceDetectionDao.count(ContentUris.parseId(mediaUri)) > 0
}
