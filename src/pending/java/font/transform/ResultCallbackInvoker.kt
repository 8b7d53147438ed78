/*
 * Forwards callback results to an emitter: mode 0 passes the resource through, and any other mode
 * emits a new ResultState.Updated instead.
 */
package font.transform

import callback.UnaryCallback
import emitter.ObservableEmitter
import state.ResultState

class ResultCallbackInvoker(
    private val mode: Int,
    private val callback: ObservableEmitter<Any>
) : UnaryCallback<Any, Unit> {

    override fun invoke(resource: Any) {
        when (mode) {
            0 -> callback.onNext(resource)
            else -> callback.onNext(ResultState.Updated())
        }
    }
}
