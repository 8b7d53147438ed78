/*
 * Keeps a MaskManager built from the application, a request queue and a save state flow that
 * starts at Failed. When the view model is cleared, both the queue and the manager's disposable
 * are passed to k0_2.g.
 */
package com.elvalia.portraitlib

import android.app.Application
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import portrait.mask.MaskManager
import sx.a_2

class PortraitViewModel(val app: Application) : AndroidViewModel(app) {

    val segmentationDataSource = MaskManager(app)

    val appContext by lazy { app.applicationContext }

    val requestQueue = a_2()

    val viewState = MutableStateFlow<SaveState>(SaveState.Failed)

    var selectedSegmentationType: PortraitSegmentationType? = null

    override fun onCleared() {
        k0_2.g(requestQueue)

        k0_2.g(segmentationDataSource.disposable)
    }

    /**
     * A Created state yields its picturePath, while Idle and Failed give null, so the initial
     * Failed state also gives null.
     */
    fun getErrorMessage() = when (val value = viewState.value) {
        is SaveState.Created -> {
            value.picturePath
        }
        SaveState.Idle, SaveState.Failed -> {
            null
        }
    }
}
