package androidx.compose.ui.graphics

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The program's own disposal helpers, kept by the shrinker under this name: `g` disposes a
 * disposable (a CompositeDisposable too) unless it is missing or already disposed, `j` adds one to
 * a CompositeDisposable.
 */
object k0_2 {

    @JvmStatic
    fun g(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    @JvmStatic
    fun j(compositeDisposable: CompositeDisposable, disposable: Disposable) {
        compositeDisposable.add(disposable)
    }
}
