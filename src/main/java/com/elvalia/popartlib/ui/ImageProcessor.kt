/*
 * Decodes the pop art source photo on the IO dispatcher, preferring a cached copy over the
 * original file.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import android.graphics.Bitmap
import app.imageload.BitmapUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Loads the pop art request's photo (in no file: written from PopArtMaskViewModel, its caller).
 * The cached copy is read when the request names one that exists (after recreation), else the
 * request's file scaled to maxSize; null when neither decodes.
 */
class ImageProcessor(val application: Application) {

    suspend fun loadBitmap(requestData: PopArtRequestData): Bitmap? = withContext(Dispatchers.IO) {
        val cacheFilePath = requestData.cacheFilePath
        // A null or empty cache path, or one whose file is gone, falls back to the original file.
        val bitmap = if (!cacheFilePath.isNullOrEmpty() && File(cacheFilePath).exists()) {
            BitmapUtils.decodeSampled(requestData.maxSize, cacheFilePath)
        } else {
            BitmapUtils.decodeSampled(requestData.maxSize, requestData.filePath)
        }
        // A recycled bitmap is treated like a failed decode, so the caller gets null.
        bitmap?.takeUnless { it.isRecycled }
    }
}
