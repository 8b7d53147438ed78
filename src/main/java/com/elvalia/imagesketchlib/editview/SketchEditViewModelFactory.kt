/*
 * Builds the sketch editor's view model with both the Application and the fragment's saved state,
 * and leaves every other request to the standard Android factory.
 */
package com.elvalia.imagesketchlib.editview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagesketchlib.SketchEditFragmentSavedState

class SketchEditViewModelFactory(
    private val app: Application,
    private val savedState: SketchEditFragmentSavedState,
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is AndroidViewModel or a subclass of it yields a
        // SketchViewModel, and the cast to T is unchecked.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return SketchViewModel(application = app, savedState = savedState) as T
        } else {
            return super.create(modelClass)
        }
    }
}
