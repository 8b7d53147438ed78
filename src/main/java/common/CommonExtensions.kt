/*
 * Two helpers that accept null: forEach runs action at most once, and safeDispose skips a null or
 * already disposed Disposable, so it can be called repeatedly.
 */
package common

import io.reactivex.disposables.Disposable

/**
 * Runs action with this value when it is not null.
 */
inline fun <T : Any> T?.forEach(action: (T) -> Unit) {
    if (this != null) {
        action(this)
    }
}

fun Disposable?.safeDispose() {
    if (this != null && !isDisposed) {
        dispose()
    }
}
