/*
 * Publishes the photo as an ImageLoadState: a bitmap that is handed in is published at once, a
 * path is published after decoding, and neither gives CancelledState.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The photo under the texts: the bitmap handed in, or on a restore the picture saved at
 * [ImageLoadState.CreatedState.picturePath], read again off the main thread.
 */
class TextEditorMainViewModel(app: Application) : AndroidViewModel(app) {

    val disposables = CompositeDisposable()
    val stateData = MutableLiveData<ImageLoadState>(ImageLoadState.IdleState)
    /**
     * state is the same LiveData object as stateData, not a read-only view of it.
     */
    val state: MutableLiveData<ImageLoadState> = stateData

    fun setBitmap(bitmap: Bitmap?, path: String?) {
        if (bitmap != null) {
            stateData.value = ImageLoadState.CreatedState(path, bitmap)
            return
        }
        if (path == null) {
            stateData.value = ImageLoadState.CancelledState
            return
        }
        // decodeFile returns null for a file it cannot decode, and fromCallable signals that null
        // as an error, so a failed decode also ends in CancelledState. The result is set on the
        // main thread, which setValue requires.
        disposables.add(
            Single.fromCallable { BitmapFactory.decodeFile(path) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ stateData.value = ImageLoadState.CreatedState(path, it) },
                    { stateData.value = ImageLoadState.CancelledState })
        )
    }

    override fun onCleared() {
        // Disposing cancels a pending decode, so it cannot set a state after the view model is
        // gone.
        disposables.dispose()
    }
}
