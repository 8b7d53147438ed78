package com.elvalia.photoeditorlib.main

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2
import bitmapsaving.ImageStateContainer
import io.reactivex.internal.observers.LambdaObserver

/**
 * Holds editor state and save progress for the editor screen.
 */
class PhotoEditorViewModel(app: Application) : AndroidViewModel(app) {

    val application: Application

    var lastPath: String? = null

    /**
     * Kept so an in-flight save can be released when the view model is cleared.
     */
    var saveDisposable: LambdaObserver? = null

    val lazyState = lazy { InitialViewState() }

    val bitmapLiveData = d0_2<Bitmap>()
    /**
     * Starts false, so no saving indicator shows before a save begins.
     */
    val savingLiveData = d0_2<Boolean>().apply { j(false) }

    val saveStateLiveData = d0_2<ImageStateContainer>().apply {
        // Starts Waiting, so observers see a defined state before any save.
        j(ImageStateContainer.Waiting)
    }

    /**
     * Same instance as saveStateLiveData, not a copy.
     */
    val saveStateAliasLiveData: d0_2<ImageStateContainer> = saveStateLiveData

    init {
        application = app
    }

    override fun onCleared() {
        // Releases any pending save subscription; the field may still be null here.
        k0_2.g(saveDisposable)
    }
}
