/*
 * Bridges one Kotlin function to RxJava's Function and Predicate: apply returns the function's
 * result, and test casts that result to Boolean.
 */
package androidx.compose.ui.graphics.colorspace

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Adapter: hands each value to the wrapped function. Callers use
 * it as a map's or flat map's function (kinds 14 and 17, the function's answer being the result)
 * and as a filter's predicate (kind 8, the answer being the Boolean); every kind forwards the same
 * way.
 */
class RxMapFunctionAdapter(@JvmField val delegate: Any, @JvmField val kind: Int) : Function<Any, Any>, Predicate<Any> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any {
        // A null result fails the cast to Any, and RxJava 2 does not allow null items in a stream
        // anyway.
        return (delegate as (Any?) -> Any?).invoke(t) as Any
    }

    @Suppress("UNCHECKED_CAST")
    override fun test(t: Any): Boolean {
        return (delegate as (Any?) -> Any?).invoke(t) as Boolean
    }
}
