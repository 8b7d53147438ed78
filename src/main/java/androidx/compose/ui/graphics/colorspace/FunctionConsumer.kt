/*
 * Consumer that casts its delegate to a one-argument function and calls it with each value,
 * discarding the result; kind is stored but never read.
 */
package androidx.compose.ui.graphics.colorspace

import io.reactivex.functions.Consumer

/**
 * A consumer handing each value to the function [delegate] (an error handler of a stream); [kind] tells the
 * callers apart and every caller's function is called the same way.
 */
class FunctionConsumer(val delegate: Any?, val kind: Int) : Consumer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(value: Any?) {
        (delegate as (Any?) -> Any?).invoke(value)
    }
}
