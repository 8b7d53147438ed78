/*
 * Extension helpers for RxJava disposables: a dispose that checks isDisposed first, and a named
 * alternative to add for composites.
 */
package rxutils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Disposes unless that has already happened, so calling it twice is harmless.
 */
fun Disposable.disposeIfNotDisposed() {
    if (!isDisposed) {
        dispose()
    }
}

/**
 * Adds the disposable so it is disposed with the others.
 */
fun CompositeDisposable.addDisposable(disposable: Disposable) {
    add(disposable)
}
