/*
 * Holds the editor's image load state, which starts as CancelledState, and exposes it under two
 * names that point to the same LiveData.
 */
package com.elvalia.texteditorlib.ui.fragment

import android.app.Application
import androidx.compose.ui.graphics.disposeAll
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable

class TextEditorStateViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * The instance is fetched on first access only, and that call uses app.
     */
    val magicLibrary by lazy {
        MagicLibraryFactory.getInstance(app)
    }

    val disposables = CompositeDisposable()
    val stateData = MutableLiveData<ImageLoadState>()
    val state: MutableLiveData<ImageLoadState> = stateData

    init {
        stateData.value = ImageLoadState.CancelledState
    }

    override fun onCleared() {
        disposables.disposeAll()
    }
}
