/*
 * Supplies the magic image view model with the application, saved fragment state and optional
 * deep-link item id.
 */
package com.elvalia.fentenix.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.fentenix.ui.magic.MagicImageFragmentSavedState

class MagicImageViewModelFactory(
    private val app: Application,
    private val savedState: MagicImageFragmentSavedState,
    private val deepLinkItemId: String?
) : ViewModelProvider.AndroidViewModelFactory(app) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any requested class that is AndroidViewModel or a subclass gets a MagicImageViewModel;
        // other classes go to the default factory below.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return MagicImageViewModel(app, savedState, deepLinkItemId) as T
        }
        return super.create(modelClass)
    }
}
