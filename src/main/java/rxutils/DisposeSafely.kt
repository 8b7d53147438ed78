/*
 * A null disposable is skipped; otherwise disposal goes through disposeIfNotDisposed.
 */
package rxutils

import io.reactivex.disposables.Disposable

/**
 * Disposes the given disposable when there is one and it is not disposed yet.
 */
fun disposeSafely(disposable: Disposable?) {
    disposable?.disposeIfNotDisposed()
}
