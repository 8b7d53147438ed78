/*
 * Builds view models for the background screen, handing each one it creates the segmentation
 * loader, the fragment's saved state and the application.
 */
package com.elvalia.imagedriplib.view.background

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagedriplib.DripEditFragmentSavedState
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader

internal class ImageBackgroundViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: DripEditFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is AndroidViewModel or a subclass of it gets an
        // ImageBackgroundViewModel built from the three constructor values.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            ImageBackgroundViewModel(
                segmentationLoader,
                savedState = fragmentSavedState,
                app = app
            ) as T
        } else {
            // Every other class is left to the base factory.
            super.create(modelClass)
        }
    }
}
