/*
 * Loads the pop art photo and feeds it, together with the mask file key, to the HDR mask
 * processor. The fragment observes the processor's results through maskEditRepository. When
 * cleared, this view model disposes the processor's subscriptions.
 */
package com.elvalia.popartlib.ui

import android.app.Application
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import app.hdr.mask.HdrMaskProcessor

class PopArtMaskViewModel constructor(app: Application) : AndroidViewModel(app) {
    val maskEditRepository: HdrMaskProcessor = HdrMaskProcessor(app.applicationContext)
    /**
     * Created on the first load only, so a screen without request data never builds it.
     */
    private val imageProcessor by lazy { ImageProcessor(app) }
    private val disposables = CompositeDisposable()

    /**
     * Starts as Failed; the value becomes Idle only when no request data is given.
     */
    val mutableViewState = MutableLiveData<ProcessState>().apply { value = ProcessState.Failed }

    /**
     * Called each time the fragment's activity is created, so after recreation the mask is
     * processed again with the restored key.
     */
    fun setRequestData(requestData: PopArtRequestData?, maskBitmapFileKey: String) {
        if (requestData == null) {
            mutableViewState.value = ProcessState.Idle
            // With no request data the mask is processed from the file key alone with a null
            // bitmap.
            maskEditRepository.processMask(maskBitmapFileKey, null)
        } else {
            // Bitmap loading runs in viewModelScope, so it is cancelled when the view model is
            // cleared.
            viewModelScope.launch {
                // loadBitmap may return null, and processMask then receives null just as in the
                // no-request branch.
                val bitmap = imageProcessor.loadBitmap(requestData)
                maskEditRepository.processMask(maskBitmapFileKey, bitmap)
            }
        }
    }

    /**
     * Disposes the processor's subscriptions and its repository's too, since both outlive nothing
     * but this view model.
     */
    override fun onCleared() {
        k0_2.g(maskEditRepository.maskDisposable)
        maskEditRepository.maskRepository.dispose()
        k0_2.g(disposables)
    }
}
