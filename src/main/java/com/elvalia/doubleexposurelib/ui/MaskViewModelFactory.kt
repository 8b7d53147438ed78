/*
 * Supplies MaskViewModel with a shared HdrFilterLoader and request data that the default
 * AndroidViewModelFactory cannot pass; other classes go to that default.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvalia.doubleexposurelib.hdr.HdrFilterLoader

class MaskViewModelFactory(
    private val hdrFilterLoader: HdrFilterLoader,
    private val requestData: DoubleExposureRequestData?,
    private val app: Application
) : ViewModelProvider.AndroidViewModelFactory(app) {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Any AndroidViewModel subclass asked for, not just MaskViewModel, gets a MaskViewModel.
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return MaskViewModel(hdrFilterLoader, requestData, app) as T
        }
        return super.create(modelClass)
    }
}
