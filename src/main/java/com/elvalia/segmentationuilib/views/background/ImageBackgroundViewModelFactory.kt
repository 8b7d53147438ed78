package com.elvalia.segmentationuilib.views.background

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.segmentationuilib.SegmentationFragmentSavedState
import com.elvalia.segmentationuilib.views.main.segmentation.SegmentationLoader

class ImageBackgroundViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val segmentationFragmentSavedState: SegmentationFragmentSavedState,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any AndroidViewModel subclass requested gets an ImageBackgroundViewModel, whatever
            // class was asked for; the cast is unchecked.
            return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
                ImageBackgroundViewModel(
                    segmentationLoader,
                    segmentationFragmentSavedState,
                    app
                ) as T
            } else {
                // Other ViewModel types fall back to the default factory.
                super.create(modelClass)
            }
        }
}
