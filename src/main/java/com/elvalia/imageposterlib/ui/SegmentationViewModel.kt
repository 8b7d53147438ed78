/*
 * Owns a SegmentationLoader and GPUImageLoader built from the application and feeds both the same
 * input bitmap.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import android.graphics.Bitmap

import androidx.lifecycle.AndroidViewModel

import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader

class SegmentationViewModel(private val app: Application) : AndroidViewModel(app) {

    val segmentationLoader = SegmentationLoader(app)
    val gpuImageLoader = GPUImageLoader(app.applicationContext)

    fun processBitmap(originalBitmap: Bitmap?, maskBitmapFileKey: String) {

        // The GPU loader gets the source bitmap before segmentation of it starts under
        // maskBitmapFileKey; a null bitmap goes to both as is.
        gpuImageLoader.setSourceBitmap(originalBitmap)
        segmentationLoader.startSegmentation(originalBitmap, maskBitmapFileKey)
    }

    override fun onCleared() {
        segmentationLoader.cancel()
        super.onCleared()
    }
}
