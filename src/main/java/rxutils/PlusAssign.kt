/*
 * Gives CompositeDisposable the += operator, and the boolean that add returns is dropped. If the
 * composite is already disposed, add disposes the new disposable at once.
 */
package rxutils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * `disposables += disposable`: adds it so it is disposed with the others.
 */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
