/*
 * Builds PopArtFilterViewModel with the request data it needs, because the default
 * AndroidViewModel factory can pass only the Application.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The cast to T is unchecked: the returned type is fixed, while T is chosen by the caller.
 */
@Suppress("UNCHECKED_CAST")
class PopArtViewModelFactory(
    private val app: Application,
    private val requestData: PopArtRequestData?
) : ViewModelProvider.AndroidViewModelFactory(app) {

    /**
     * Every AndroidViewModel subclass asked for gets a PopArtFilterViewModel, whatever class was
     * requested; only other ViewModel types reach the default factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return PopArtFilterViewModel(
                app,
                requestData
            ) as T
        }
        // Other classes go to the default factory, which creates them through their no-argument
        // constructor.
        return super.create(modelClass)
    }
}
