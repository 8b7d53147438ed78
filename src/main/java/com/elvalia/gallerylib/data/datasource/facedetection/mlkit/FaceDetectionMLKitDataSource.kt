package com.elvalia.gallerylib.data.datasource.facedetection.mlkit

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.provider.MediaStore
import android.util.Size
import bitmaputils.rotate
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Face detect mlkit data source
 *
 * Bitmap is created from imageId parameter of input
 * Faces are for checking small faces
 */
class FaceDetectionMLKitDataSource constructor(private val context: Context) {

    private val options: FaceDetectorOptions by lazy {
        FaceDetectorOptions.Builder()
            .setPerformanceMode(1)
            .setLandmarkMode(1)
            .setClassificationMode(1)
            .setContourMode(1)
            .setMinFaceSize(0.15f)
            .build()
    }

    private val faceDetector : FaceDetector by lazy {
        FaceDetection.getClient(options)
    }

    suspend fun detectFace(input: FaceDetectionInput): FaceDetectionResult = suspendCancellableCoroutine { continuation ->

        var decodedBitmap: Bitmap? = null

        //if sdk version is equal or above Android Q
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                // On Android Q and above the system applies orientation itself, so input.rotation
                // is only applied on the older path.
                decodedBitmap = context.contentResolver.loadThumbnail(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, input.imageId),
                    Size(input.thumbnailSize, input.thumbnailSize), null
                )
            } catch (e: Exception) {
                continuation.resume(FaceDetectionResult.Error(input, Throwable("Can not create a bitmap from imageId: ${input.imageId}")))
                return@suspendCancellableCoroutine
            }
        } else {
            @Suppress("DEPRECATION")
            val bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.contentResolver, input.imageId, MediaStore.Images.Thumbnails.MINI_KIND, null)

            decodedBitmap = bitmap?.rotate(input.rotation.toFloat())
        }

        // Both branches can yield null or a recycled bitmap, and each path must resume the
        // continuation exactly once before returning.
        if (decodedBitmap == null || decodedBitmap.isRecycled) {
            continuation.resume(FaceDetectionResult.Error(input, Throwable("Can not create a bitmap from imageId: ${input.imageId}")))
            return@suspendCancellableCoroutine
        }

        // Get InputImage from thumbnail bitmap
        val inputImage: InputImage
        try {
            // Rotation is passed as 0 because the bitmap is already upright from either branch.
            inputImage = InputImage.fromBitmap(decodedBitmap, 0)
        } catch (e: Exception) {
            continuation.resume(FaceDetectionResult.Error(input, Throwable(e)))
            return@suspendCancellableCoroutine
        }

        // Width is read now because the success listener recycles the bitmap before computing face
        // sizes.
        val thumbnailWidth = decodedBitmap.width

        // Start face detect task - addOnCanceledListener and addOnFailureListener are covered
        faceDetector.process(inputImage).apply {
            addOnSuccessListener {
                // The bitmap is released in every listener so it is freed whichever way the task
                // ends.
                decodedBitmap?.recycle()
                decodedBitmap = null

                val facesCount = it.count()
                val isSmallFaces = getAllFacesSmall(it.map { face -> face.boundingBox }, input.imageWidth, thumbnailWidth)

                continuation.resume(FaceDetectionResult.Success(input, facesCount, it, isSmallFaces))
            }

            addOnCanceledListener(OnCanceledListener {
                decodedBitmap?.recycle()
                decodedBitmap = null

                continuation.resume(FaceDetectionResult.Error(input, Throwable("Face detection task is cancelled")))
            })

            addOnFailureListener(OnFailureListener {
                decodedBitmap?.recycle()
                decodedBitmap = null

                continuation.resume(FaceDetectionResult.Error(input, it))
            })
        }

        // The handler does nothing, so cancelling the coroutine neither stops the detector task
        // nor recycles the bitmap.
        continuation.invokeOnCancellation { }
    }

    /**
     * Check bounding box rects
     * Returns true if no bounding box, scaled to the original image, reaches 200 pixels in width or height
     * Returns false if the original image width is not positive
     *
     * Bounding boxes are given for thumbnail image so, it is necessary to calculate by a multiplier
     *
     * @param rects Bounding box rects
     * @param imageWidth original image width
     * @param thumbnailWidth thumbnail image width
     * @return small faces or not
     */
    private fun getAllFacesSmall(rects: List<Rect>, imageWidth: Int, thumbnailWidth: Int) : Boolean {
        // A zero or negative original width cannot be scaled, so it reports not small.
        if (imageWidth <= 0) return false

        // Boxes are in thumbnail pixels, so they are scaled by the original-to-thumbnail ratio; a
        // 4000 wide image with a 400 wide thumbnail gives 10, and a 25 pixel box becomes 250.
        val widthMultiplier = imageWidth / thumbnailWidth.toFloat()

        var small = true
        rects.forEach {
            // One box at or above 200 pixels in either dimension after scaling makes the whole
            // result not small.
            if (it.width() * widthMultiplier >= 200f || it.height() * widthMultiplier >= 200f) {
                small = false
                // This only ends the current lambda call, not the loop, so the remaining boxes are
                // still checked without changing the result.
                return@forEach
            }
        }

        return small
    }

    companion object
}
