/*
 * Creates MagicImageViewModel with the application, the fragment's saved state and an optional
 * image path, which the default factory has no way to pass.
 */
package com.elvalia.fentenix.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.fentenix.ui.magic.MagicImageFragmentSavedState

class MagicViewModelFactory(
    private val application: Application,
    private val savedState: MagicImageFragmentSavedState,
    private val imagePath: String?
) : ViewModelProvider.AndroidViewModelFactory(application) {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested subtype of AndroidViewModel gets a MagicImageViewModel; every other class
        // is handed to the parent factory.
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            MagicImageViewModel(application, savedState, imagePath) as T
        } else {
            super.create(modelClass)
        }
    }
}
