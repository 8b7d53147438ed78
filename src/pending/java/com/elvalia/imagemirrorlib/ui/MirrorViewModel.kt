package com.elvalia.imagemirrorlib.ui

import android.app.Application
import androidx.compose.foundation.gestures.x_2
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.d0_2

class MirrorViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Created on first access only, not at construction.
     */
    val lazyHelper: Lazy<Any?> = lazy(x_2(app, 3))

    val disposables: sx.a_2 = sx.a_2()

    val resultLiveData: d0_2<SaveResult> = d0_2()

    /**
     * Same instance as resultLiveData, exposed under a second name.
     */
    val saveResultLiveData: d0_2<SaveResult> = resultLiveData

    var mirrorConfigData: MirrorConfigData = MirrorConfigData()

    val viewStateLiveData: d0_2<ImageMirrorFragmentViewState> = d0_2()

    val mirrorConfigViewStateLiveData: d0_2<MirrorConfigViewState> = d0_2()

    init {
        // Starts in Loading rather than Idle, so observers see Loading first.
        resultLiveData.j(SaveResult.Loading)
    }

    /**
     * Disposes pending subscriptions so they cannot post after the view model is gone.
     */
    override fun onCleared() {
        k0_2.g(disposables)
    }
}
