package com.elvalia.gallerylib.data.datasource.facedetection.local

import android.net.Uri

/**
 * Face detect local cached data source
 *
 * It is used to see that photo has a face or not
 */
class FaceDetectionLocalDataSource constructor(
    private val faceDetectionDao: FaceDetectionDao
) {
    /**
     * The Uri is stored as its string form, so lookups must pass the same string that toString
     * produces here.
     */
    suspend fun cachePhotoItem(mediaUri: Uri, timestamp: Long, rotation: Int, isFaceDetected: Boolean): CachedPhotoItem {
        val cachedModel = CachedPhotoItem(mediaUri.toString(), timestamp, rotation, isFaceDetected)
        faceDetectionDao.insert(cachedModel)
        return cachedModel
    }

    /**
     * True when at least one row matches the Uri string, so duplicate rows still count as cached.
     */
    suspend fun existInCache(mediaUri: Uri): Boolean = faceDetectionDao.count(mediaUri.toString()) > 0
}
