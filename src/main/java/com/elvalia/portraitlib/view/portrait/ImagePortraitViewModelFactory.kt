/*
 * Supplies ImagePortraitViewModel to ViewModelProvider with its segmentation loader, saved state
 * and application, which the default factory cannot pass.
 */
package com.elvalia.portraitlib.view.portrait

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.portraitlib.ImagePortraitEditFragmentSavedState
import com.elvalia.portraitlib.view.main.segmentation.SegmentationLoader

/**
 * Factory for creating [ImagePortraitViewModel] instances
 */
class ImagePortraitViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: ImagePortraitEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is AndroidViewModel or a subclass of it gets an
        // ImagePortraitViewModel, cast unchecked to T; other classes fall back to the default
        // factory.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            ImagePortraitViewModel(segmentationLoader, fragmentSavedState, app) as T
        } else {
            super.create(modelClass)
        }
    }
}
