/*
 * Prepares the fit screen's view state for a Bitmap and holds the chosen background model for the
 * fragment. The view-state holder starts at FailedState and is exposed read-only as
 * publicViewState. setBitmap passes it EmptyState, then Created with the bitmap, or FailedState
 * when the bitmap is null.
 */
package com.elvalia.imagefitlib

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.d0_2
import androidx.lifecycle.viewModelScope
import backgroundmodel.BackgroundModel
import kotlinx.coroutines.launch
import io.reactivex.disposables.CompositeDisposable

class ImageFitViewModel(app: Application) : AndroidViewModel(app) {

    private val bitmapScope = CompositeDisposable()

    private val lazyResource = lazy {
        app.resources
    }

    val backgroundModelState = d0_2<BackgroundModel>()

    private val viewStateLiveData = d0_2<ImageFitState>().also { liveData ->
        liveData.j(ImageFitState.FailedState)
    }

    val publicViewState: LiveData<ImageFitState> = viewStateLiveData

    fun setBitmap(bitmap: Bitmap?, savedState: ImageFitFragmentSavedState) {
        // Runs in viewModelScope, so the work is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            viewStateLiveData.j(ImageFitState.EmptyState)
            if (bitmap == null) {
                viewStateLiveData.j(ImageFitState.FailedState)
            } else {
                viewStateLiveData.j(ImageFitState.Created(bitmap))
            }
        }
    }

    override fun onCleared() {
        k0_2.g(bitmapScope)
    }
}
