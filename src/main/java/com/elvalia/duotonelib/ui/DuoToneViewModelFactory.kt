/*
 * Builds the item view model with the request data and the shared mask processor. Any requested
 * class assignable to AndroidViewModel gets a DuoToneViewModel, and other classes go to the
 * default application factory.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.hdr2.MaskProcessor

internal class DuoToneViewModelFactory(
    private val application: Application,
    private val requestData: DuoToneRequestData?,
    private val hdrFilterLoader: MaskProcessor
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        return when {
            AndroidViewModel::class.java.isAssignableFrom(modelClass) -> DuoToneViewModel(
                application,
                requestData,
                hdrFilterLoader
            ) as T
            else -> {
                super.create(modelClass)
            }
        }
    }
}
