package app.dispatch

import com.elvalia.photoeditorlib.main.HistoryStateCallback
import io.reactivex.functions.Consumer

/**
 * Each entry point casts the delegate to the type its callback needs, so one instance is only
 * useful through the callback it was built for.
 */
class CallbackAdapter(val delegate: Any?, val kind: Int) : Consumer<Any?> {

    override fun accept(o: Any?) {
        // The other kinds (and the other callbacks of this adapter) wait in CallbackAdapter.2.kt.
        when (kind) {
            2 -> (delegate as HistoryStateCallback).invoke(o)
        }
    }
}
