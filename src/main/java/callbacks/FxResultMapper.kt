/*
 * An RxJava Consumer that, for kind 13, forwards each value to target cast to a one-argument
 * function and discards what the function returns.
 */
package callbacks

import io.reactivex.functions.Consumer

/**
 * A consumer that hands each value to the function in [target] (a multi-case class of the program,
 * written from its callers); [kind] picks the case. 13: the filter list's loaded filters go to the
 * filter manager's list publisher (androidx.paging.g_2 case 11).
 */
class FxResultMapper(@JvmField val target: Any?, @JvmField val kind: Int) : Consumer<Any?> {

    override fun accept(value: Any?) {
        when (kind) {
            // The cast is unchecked, so a target that is not a function throws when the first
            // value arrives; other kinds drop the value.
            13 -> (target as (Any?) -> Any?).invoke(value)
        }
    }
}
