/*
 * Runs face detection for one photo on the IO dispatcher. The request's uri and bitmap go to the
 * ML Kit data source. A success is written through the local data source into a cached photo item,
 * which comes back wrapped in a success result. An error is passed back as a failure, and nothing
 * is cached.
 */
package com.elvalia.gallerylib.data.repository.facedetection

import com.elvalia.gallerylib.data.datasource.facedetection.local.FaceDetectionLocalDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionInput
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionMLKitDataSource
import com.elvalia.gallerylib.data.datasource.facedetection.mlkit.FaceDetectionResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FaceDetectionRepository(
    private val localDataSource: FaceDetectionLocalDataSource,
    private val mlKitDataSource: FaceDetectionMLKitDataSource
) {

    suspend fun detectFace(detectFaceRequest: DetectFaceRequest): DetectFaceResult {
        return withContext(Dispatchers.IO) {
            val uri = detectFaceRequest.input.uri
            localDataSource.existInCache(uri)

            val faceDetectionInput = FaceDetectionInput(uri = uri, bitmap = detectFaceRequest.input.bitmap)
            val result = mlKitDataSource.detectFace(faceDetectionInput)

            return@withContext when (result) {
                is FaceDetectionResult.Success -> {
                    // Stores the face count and the small face images under the uri, with version
                    // fixed at 1. The item this call returns is what the caller receives.
                    val photoItem = localDataSource.cachePhotoItem(
                        uri = uri,
                        version = 1,
                        facesCount = result.faceCount,
                        facesSmall = result.allFacesSmall
                    )
                    DetectFaceResult.Success(photoItem)
                }
                is FaceDetectionResult.Error -> {

                    DetectFaceResult.Failure(result.error)
                }
            }
        }
    }
}
