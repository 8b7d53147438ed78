package com.elvalia.imagefxlib

import android.app.Application
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2

class ImageFxViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The factory is built on first access only.
     */
    val lazyDelegate = lazy { ImageFxServiceFactory(app) }
    val disposables = sx.a_2()
    val mutableViewState =
        d0_2<ImageFxResult>().apply { j(ImageFxResult.Cancelled) }
    val viewState: d0_2<ImageFxResult> = mutableViewState
    override fun onCleared() {
        // Releases the collected disposables when the view model is cleared.
        k0_2.g(disposables)
    }
}
