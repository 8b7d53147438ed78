/*
 * Holds the mask processor that the fragment and the item view model share, plus a state LiveData
 * that starts at Idle. Clearing disposes both the processor and the subscriptions.
 */
package com.elvalia.duotonelib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import app.hdr2.MaskProcessor

internal class DuoToneMainViewModel(
    app: Application
) : AndroidViewModel(app) {

    val hdrFilterLoader = MaskProcessor(app)
    private val compositeDisposable = CompositeDisposable()

    val stateLiveData = MutableLiveData<DuoToneState>().apply {
        value = DuoToneState.Idle
    }

    override fun onCleared() {
        hdrFilterLoader.dispose()
        compositeDisposable.dispose()
    }

}
