/*
 * Owns a mask processor and a GPU image processor for the save screen, and exposes a poster result
 * state through read-only LiveData. loadMask gives the input bitmap to the GPU processor and asks
 * the mask processor for masks under a file key.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.imagedriplib.ApplicationViewModelProvider
import app.image.gpu.GpuImageProcessor
import io.reactivex.disposables.CompositeDisposable
import mask2.MaskProcessor

class ImagePosterSaveViewModel(app: Application) : AndroidViewModel(app) {

    private val segmentationLoader = MaskProcessor(app)

    private val gpuImageLoader = GpuImageProcessor(app.applicationContext)

    private val applicationViewModelProvider by lazy {
        ApplicationViewModelProvider.getInstance(app)
    }

    private val disposables = CompositeDisposable()

    /**
     * Starts as Cleared, so observers of publicState get a value before any result exists.
     */
    private val state = MutableLiveData<ImagePosterResult>().apply {
        value = ImagePosterResult.Cleared
    }
    val publicState: LiveData<ImagePosterResult> = state

    fun loadMask(inputBitmap: Bitmap?, maskBitmapFileKey: String) {
        // A null bitmap skips the GPU load, but masks are still requested with the null input.
        if (inputBitmap != null) {
            gpuImageLoader.loadBitmap(inputBitmap)
        }
        segmentationLoader.fetchMasks(inputBitmap, maskBitmapFileKey)
    }

    override fun onCleared() {
        k0_2.g(segmentationLoader.subscription)
        k0_2.g(disposables)
    }
}
