/*
 * Holds the state of the double exposure screen. A MaskViewModel is built right away from the
 * application, and a CollageHelper is made only when it is first read. historyStore collects
 * further subscriptions, and viewState carries the BitmapState that observers watch. When the
 * ViewModel is cleared, two holders taken from the mask model and then historyStore are passed on,
 * in that order.
 */
package com.elvalia.doubleexposurelib.ui

import android.app.Application
import androidx.compose.ui.graphics.k0_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import disposables.CompositeDisposable
import app.mask2.MaskViewModel

class DoubleExposureViewModel(app: Application) : AndroidViewModel(app) {

    val repository = MaskViewModel(app)

    /**
     * CollageHelper is built only on the first read of value.
     */
    val lazyCollageHelper = lazy {
        CollageHelper(app)
    }

    val historyStore = CompositeDisposable()
    /**
     * It starts as Pending so observers get a state before any bitmap work finishes.
     */
    val viewState = MutableLiveData<BitmapState>().apply {
        value = BitmapState.Pending
    }

    /**
     * Each of the three disposable holders is passed to k0_2.g when the ViewModel is cleared.
     */
    public override fun onCleared() {
        val maskViewModel = repository
        k0_2.g(maskViewModel.compositeDisposable)
        k0_2.g(maskViewModel.dataSource.disposables)
        k0_2.g(historyStore)
    }
}
