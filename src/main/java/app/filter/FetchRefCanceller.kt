/*
 * Cancellable that, on cancel, reads the Disposable held in the shared ref at that moment,
 * possibly null, and passes it to k0_2.g.
 */
package app.filter

import androidx.compose.ui.graphics.k0_2
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import kotlin.jvm.internal.Ref

class FetchRefCanceller(val taskRef : Ref.ObjectRef<*>) : Cancellable {
    override fun cancel() {
        k0_2.g(taskRef.element as Disposable?)
    }
}
