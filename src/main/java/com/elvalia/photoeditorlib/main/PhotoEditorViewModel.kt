package com.elvalia.photoeditorlib.main

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2
import androidx.lifecycle.viewModelScope
import bitmap.result.ImageStateContainer
import com.elvalia.android_core.bitmapsave.common.FileExtension
import com.elvalia.android_core.bitmapsave.external.ExternalBitmapSaver
import io.reactivex.internal.observers.LambdaObserver
import kotlinx.coroutines.launch

/**
 * Holds editor state and save progress for the editor screen.
 */
class PhotoEditorViewModel(app: Application) : AndroidViewModel(app) {

    @get:JvmName("getApplicationInstance")
    val application: Application

    var lastPath: String? = null

    /**
     * Kept so an in-flight save can be released when the view model is cleared.
     */
    var saveDisposable: LambdaObserver<*>? = null

    val lazyState = lazy { ExternalBitmapSaver(application) }

    val bitmapLiveData = d0_2<Bitmap>()
    /**
     * Starts false, so no saving indicator shows before a save begins.
     */
    val savingLiveData = d0_2<Boolean>().apply { j(false) }

    val saveStateLiveData = d0_2<ImageStateContainer>().apply {
        // Starts Empty, so observers see a defined state before any save.
        j(ImageStateContainer.Empty)
    }

    /**
     * Same instance as saveStateLiveData, not a copy.
     */
    val saveStateAliasLiveData: d0_2<ImageStateContainer> = saveStateLiveData

    init {
        application = app
    }

    /**
     * Saves the photo into the gallery folder: the save state is Loading while it is written, then
     * Success with the saved file, or EmptyImageState when there is no photo or writing failed.
     */
    fun saveBitmap(bitmap: Bitmap?) {
        saveStateLiveData.j(ImageStateContainer.Loading)
        viewModelScope.launch {
            val file = lazyState.value.saveBitmap(bitmap, FileExtension.JPEG)
            saveStateLiveData.j(if (file != null) ImageStateContainer.Success(bitmap, file) else ImageStateContainer.EmptyImageState)
        }
    }

    override fun onCleared() {
        // Releases any pending save subscription; the field may still be null here.
        k0_2.g(saveDisposable)
    }
}
