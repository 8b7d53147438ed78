/*
 * Supplies DripViewModel with the segmentation loader, saved fragment state and application it was
 * given. The default factory cannot pass these three constructor arguments.
 */
package com.elvalia.imagedriplib.view.drip

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagedriplib.view.main.segmentation.SegmentationLoader
import com.elvalia.imagedriplib.DripEditFragmentSavedState

internal class DripViewModelFactory(
    private val segmentationLoader: SegmentationLoader,
    private val fragmentSavedState: DripEditFragmentSavedState,
    private val app: Application,
) :
    ViewModelProvider.AndroidViewModelFactory(app) {

    /**
     * Any AndroidViewModel subtype requested gets an DripViewModel, cast unchecked to T.
     * Other classes fall back to the default factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            AndroidViewModel::class.java.isAssignableFrom(modelClass) -> {
                // Each call builds a new instance; ViewModelProvider stores what it gets, so this
                // runs once per owner and key.
                DripViewModel(
                    segmentationLoader,
                    fragmentSavedState,
                    app,
                ) as T
            }
            else -> {
                // Falls back to the default rules, which need a no-argument constructor for plain
                // ViewModel classes.
                super.create(modelClass)
            }
        }
    }
}
