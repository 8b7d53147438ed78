/*
 * Holds the current `PictureState` for the sticker screen. It starts as `Cleared` and becomes
 * `PictureSelected` through `setBitmap` or through `CallbackDispatcher` kind 0, which writes
 * `state` directly. The repository is created lazily, and `disposables` are released in
 * `onCleared`.
 */
package com.elvalia.imagestickerlib

import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import rxutils.disposeSafely

class ImageStickerViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The `SyncDownloadFlow` is built only on the first read of `.value`.
     */
    val lazyRepository = lazy { SyncDownloadFlow(app) }
    val disposables = CompositeDisposable()

    /**
     * Left public and mutable because `CallbackDispatcher` assigns it; the UI observes only
     * `readOnlyState`.
     */
    val state = MutableLiveData<PictureState>()
    val readOnlyState: LiveData<PictureState> = state

    init {
        state.value = PictureState.Cleared
    }

    fun setBitmap(bitmap: Bitmap?, picturePath: String?) {
        // The assignment runs in a coroutine on `viewModelScope`, so observers see it later, not
        // during this call; a null bitmap changes nothing.
        viewModelScope.launch {
            if (bitmap != null) {
                state.value = PictureState.PictureSelected(picturePath, bitmap)
            }
        }
    }

    override fun onCleared() {
        disposeSafely(disposables)
    }
}
