/*
 * Cancellable that, on cancel, passes the Disposable held in the shared ref at that moment to
 * k0_2.g, and then passes the subscriber.
 */
package app.filter

import androidx.compose.ui.graphics.k0_2
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Cancellable
import io.reactivex.internal.subscribers.LambdaSubscriber
import kotlin.jvm.internal.Ref

class SubscriptionCanceller(val taskRef: Ref.ObjectRef<*>, val subscriber : LambdaSubscriber<*>) : Cancellable {
    override fun cancel() {
        k0_2.g(taskRef.element as Disposable?)
        k0_2.g(subscriber)
    }
}
