/*
 * Builds the server-driven view model from the application, a SavedStateHandle taken from the
 * creation extras, and the layout manager held by PremiumHelper.
 */
package com.telriro.premiumhelper.serverdriven.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import com.telriro.premiumhelper.PremiumHelper

class ServerDrivenViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(
        modelClass: Class<T>,
        extras: CreationExtras
    ): T {
        val application = application.applicationContext as Application
        val handle = extras.createSavedStateHandle()
        // requireNotNull throws if PremiumHelper has no layout manager yet, so this screen must
        // open only after it is set.
        val createLayoutManager = requireNotNull(PremiumHelper.getInstance()
            .serverDrivenLayoutManager)
        // This view model is returned whatever modelClass is asked for.
        return ServerDrivenViewModel(application, handle, createLayoutManager) as T
    }
}
