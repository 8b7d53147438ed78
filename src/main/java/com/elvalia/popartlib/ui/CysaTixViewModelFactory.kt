package com.elvalia.popartlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class CysaTixViewModelFactory(
    private val app: Application,
    private val requestData: CysaTixRequestData?
) : ViewModelProvider.AndroidViewModelFactory(app) {

    /**
     * Every AndroidViewModel subclass asked for gets a CysaTixFilterViewModel, whatever class was
     * requested; only other ViewModel types reach the default factory.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (AndroidViewModel::class.java.isAssignableFrom(modelClass)) {
            return CysaTixFilterViewModel(
                app,
                requestData
            ) as T
        }
        return super.create(modelClass)
    }
}
