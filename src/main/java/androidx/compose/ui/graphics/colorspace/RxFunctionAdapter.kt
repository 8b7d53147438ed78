/*
 * Bridges one Kotlin function to two RxJava interfaces: accept calls it and drops the result,
 * while test calls it and casts the result to Boolean.
 */
package androidx.compose.ui.graphics.colorspace

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Adapter: hands each value to the wrapped function. Callers use
 * it as a subscriber's onNext consumer (kinds 4 and 8) and as a filter's predicate (kind 10), the
 * function's answer being the Boolean; every kind forwards the same way.
 */
class RxFunctionAdapter(@JvmField val delegate: Any, @JvmField val kind: Int) : Consumer<Any>, Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any) {
        (delegate as (Any?) -> Any?).invoke(t)
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean {
        // A delegate that returns anything other than a Boolean makes this cast throw, and the
        // filter passes that error down the stream.
        return (delegate as (Any?) -> Any?).invoke(t) as Boolean
    }
}
