/*
 * Builds image-sharing view models for ViewModelProvider, each from the application context of the
 * given context.
 */
package com.elvalia.imagesharelib

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ImageShareViewModelFactory(private val appContext: Context) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // Every ViewModel class passes this check, so any requested class receives an
            // ImageShareFragmentViewModel.
            ViewModel::class.java.isAssignableFrom(modelClass) -> {
                ImageShareFragmentViewModel(appContext.applicationContext) as T
            }
            else -> super.create(modelClass)
        }
    }
}
