package app.adapter

import androidx.compose.foundation.text.k_2
import io.reactivex.functions.Consumer

// kind selects which wrapped callback the shared methods forward to.
class CallbackAdapter(
    @JvmField val delegate: Any,
    @JvmField val kind: Int
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        // The other kinds (and the other callbacks of this adapter) wait in CallbackAdapter.2.kt.
        when (kind) {
            4 -> (delegate as k_2)(t)
            7 -> (delegate as k_2)(t)
            8 -> (delegate as k_2)(t)
            9 -> (delegate as k_2)(t)
            12 -> (delegate as k_2)(t)
            16 -> (delegate as k_2)(t)
        }
    }
}
