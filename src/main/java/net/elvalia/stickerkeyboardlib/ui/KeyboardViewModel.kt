/*
 * Base view model holding Rx subscriptions in one shared container, which is disposed when the
 * model is cleared.
 */
package net.elvalia.stickerkeyboardlib.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable

open class KeyboardViewModel(application: Application) : AndroidViewModel(application) {

    val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        super.onCleared()
        // Once disposed, the container disposes anything added later.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
    }
}
