/*
 * Cancellable that, on cancel, passes whatever Disposable the shared ref holds at that moment,
 * possibly null, to k0_2.g.
 */
package app.filter

import androidx.compose.ui.graphics.k0_2
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import kotlin.jvm.internal.Ref

class TaskRefCanceller(val taskRef: Ref.ObjectRef<*>) : Cancellable {

    override fun cancel() {
        k0_2.g(taskRef.element as Disposable?)
    }
}
