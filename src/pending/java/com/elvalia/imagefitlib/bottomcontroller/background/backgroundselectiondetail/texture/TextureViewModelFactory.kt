/*
 * Builds ImageTextureViewModel with the saved fragment state, which the default factory cannot
 * supply. Any requested class assignable to AndroidViewModel gets this model, and every other
 * class falls back to the parent factory.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.imagefitlib.ImageFitFragmentSavedState

class TextureViewModelFactory(
    val application: Application,
    private val savedState: ImageFitFragmentSavedState
) : ViewModelProvider.AndroidViewModelFactory(application) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            ImageTextureViewModel(application, savedState) as T
        } else {
            super.create(modelClass)
        }
    }
}
