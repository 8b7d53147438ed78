/*
 * Supplies view models for the spiral screen: any class assignable to AndroidViewModel gets an
 * ImageSpiralViewModel built from the stored loader, saved state and application, and any other
 * class falls back to the standard AndroidViewModelFactory.
 */
package com.elvalia.segmentationuilib.views.spiral

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

class SegmentationViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val segmentationFragmentSavedState: SegmentationFragmentSavedState,
    private val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // This checks whether modelClass is AndroidViewModel or a subtype of it, so a request
            // for any AndroidViewModel subtype receives an ImageSpiralViewModel.
            AndroidViewModel::class.java.isAssignableFrom(modelClass) -> {
                ImageSpiralViewModel(
                    segmentationLoader,
                    segmentationFragmentSavedState,
                    application
                ) as T
            }
            else -> return super.create(modelClass)
        }
    }
}
