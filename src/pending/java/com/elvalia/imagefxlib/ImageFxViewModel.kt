/*
 * Holds the effect result as LiveData that starts at Cancelled, with a lazily built service
 * factory and disposables that are released when the view model is cleared.
 */
package com.elvalia.imagefxlib

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import rxutils.disposeIfNotDisposed

class ImageFxViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The factory is built only on the first read of value.
     */
    val lazyDelegate = lazy { ImageFxServiceFactory(app) }
    val disposables = CompositeDisposable()
    /**
     * Observers get Cancelled until a new value is posted.
     */
    val mutableViewState =
        MutableLiveData<ImageFxResult>().apply { value = ImageFxResult.Cancelled }
    val viewState: LiveData<ImageFxResult> = mutableViewState
    override fun onCleared() {
        disposables.disposeIfNotDisposed()
    }
}
