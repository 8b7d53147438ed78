/*
 * Supplies the double exposure screen's view model. Every AndroidViewModel request is answered
 * with a MaskViewModel built from the factory's three constructor values, and any other class
 * falls back to the platform factory.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader

/**
 * Builds MaskViewModel with the loader and request data.
 */
class DoubleExposureViewModelFactory(
    val hdrFilterLoader: HdrFilterLoader,
    val requestData: DoubleExposureRequestData?,
    val application: Application
) : ViewModelProvider.AndroidViewModelFactory(application) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any AndroidViewModel subtype request gets a MaskViewModel. Other classes go to the
        // default factory.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            // Every MaskViewModel this factory builds gets the same loader and request data. A
            // null requestData is passed on unchanged.
            return MaskViewModel(hdrFilterLoader, requestData, application) as T
        }
        return super.create(modelClass)
    }
}
