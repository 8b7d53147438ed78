package androidx.compose.ui.graphics.colorspace

import io.reactivex.functions.Consumer

/**
 * A consumer handing each value to the function c (an error handler of a stream); b tells the
 * callers apart and every caller's function is called the same way.
 */
class FunctionConsumer(val c: Any?, val b: Int) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (c as (Any?) -> Any?).invoke(value)
    }
}
