/*
 * Builds ImagePosterViewModel from the processors and request data held by the factory. create
 * returns that view model for any requested class that is AndroidViewModel or a subclass of it.
 * Every other class goes to the AndroidViewModelFactory base.
 */
package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.image.gpu.GpuImageProcessor
import mask2.MaskProcessor

internal class ImagePosterViewModelFactory(
    private val segmentationLoader: MaskProcessor,
    private val gpuImageLoader: GpuImageProcessor,
    private val requestData: ImagePosterRequestData?,
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            // The cast is unchecked because any AndroidViewModel subtype is answered with an
            // ImagePosterViewModel.
            @Suppress("UNCHECKED_CAST")
            return ImagePosterViewModel(segmentationLoader = segmentationLoader, gpuImageLoader = gpuImageLoader, requestData = requestData, app = application) as T
        }
        return super.create(modelClass)
    }
}
