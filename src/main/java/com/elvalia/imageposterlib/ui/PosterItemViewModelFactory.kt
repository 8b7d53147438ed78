package com.elvalia.imageposterlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imageposterlib.gpuimage.GPUImageLoader
import com.elvalia.imageposterlib.segmentation.SegmentationLoader

class PosterItemViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val gpuImageLoader: GPUImageLoader,
    private val requestData: ImagePosterRequestData?,
    private val app: Application
) :
    ViewModelProvider.AndroidViewModelFactory(app) {

    /**
     * A request for PosterItemViewModel or one of its supertypes gets a PosterItemViewModel built from the
     * loaders and request data; other classes fall back to the application-aware default factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(PosterItemViewModel::class.java) -> {
                // The unchecked cast holds only when the requested class is PosterItemViewModel or
                // one of its supertypes.
                PosterItemViewModel(segmentationLoader, gpuImageLoader, requestData, app) as T
            }
            else -> {
                super.create(modelClass)
            }
        }
    }
}
