/*
 * Keeps the segmentation state as LiveData that starts at Cleared, and owns a mask repository plus
 * a lazily created image effects service. When the view model is cleared, it releases the
 * disposable bag and the repository's disposable. errorMessage reads the state and returns a value
 * only for Created.
 */
package com.elvalia.segmentationuilib

import android.app.Application
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.imagefxlib.ImageFxServiceFactory
import mask.MaskRepository
import sx.DisposableBag

class SegmentationViewModel(app: Application) : AndroidViewModel(app) {

    private val maskRepository = MaskRepository(app)
    private val imageFxService by lazy { ImageFxServiceFactory.getImageFxService(app) }
    private val scope = DisposableBag()

    private val _state = MutableLiveData<SegmentationResult>()
    val state: LiveData<SegmentationResult> = _state

    init {
        // Set in init, so the first observer sees Cleared at once.
        _state.value = SegmentationResult.Cleared
    }

    override fun onCleared() {
        k0_2.g(scope)
        val disposable = maskRepository.disposable
        // Disposes only when a disposable exists and is still active.
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    val errorMessage: String?
        get() {
            // Created gives its picturePath; Idle, Cleared and an unset value all give null.
            return when (_state.value) {
                is SegmentationResult.Created -> (_state.value as SegmentationResult.Created).picturePath
                SegmentationResult.Idle -> null
                SegmentationResult.Cleared -> null
                null -> null
            }
        }
}
