/*
 * Lets one class serve as an RxJava Function for several mappings; apply chooses by kind on every
 * call.
 */
package adapters

import io.reactivex.functions.Function

/**
 * An rx mapping function that hands each value to the function in [target] (a multi-case class of
 * the program, written from its callers); [kind] picks the case. 7: the glitch list's response
 * mapping (coil3.compose.d_2 case 8).
 */
class FunctionAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : Function<Any, Any> {

    override fun apply(value: Any): Any = when (kind) {
        // Kind 7 casts target to a one-argument function and applies it; !! throws on a null
        // result.
        7 -> (target as (Any?) -> Any?).invoke(value)!!
        else -> Unit
    }
}
