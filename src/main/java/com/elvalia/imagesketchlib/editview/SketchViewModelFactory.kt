/*
 * Builds view models for the sketch editor and gives SketchViewModel the application and the saved
 * fragment state. Any requested class assignable to AndroidViewModel gets a SketchViewModel, cast
 * to the requested type.
 */
package com.elvalia.imagesketchlib.editview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState

class SketchViewModelFactory(
    private val application: Application,
    private val savedState: SketchEditFragmentSavedState
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            SketchViewModel(application, savedState) as T
        } else {
            // Other classes fall back to the default AndroidViewModelFactory behaviour.
            super.create(modelClass)
        }
    }
}
