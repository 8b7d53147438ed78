package sticker.collection

import com.elvalia.japperlib.data.Status
import app.result.Resource
import qx.n_2

/**
 * Forwards the latest collection list to [emitter] ([type] 0), or emits an error resource
 * for a failure and completes.
 */
class CollectionListObserver(
    private val type: Int,
    private val emitter: n_2<Any>
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            // Lists are forwarded without completing, so later lists keep arriving.
            0 -> emitter.c(value as List<*>)
            else -> {
                // A failure becomes an ERROR resource with no data, then completion, so no further
                // lists follow.
                emitter.c(Resource<Any>(Status.ERROR, null, value as Throwable))
                emitter.onComplete()
            }
        }
    }
}
