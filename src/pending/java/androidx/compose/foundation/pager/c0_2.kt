/*
 * Runs a one-argument callback with two modes chosen by b. Mode 0 runs a placement over a layout
 * scope. Every other mode forwards the argument to the optional callback c and then to d.
 */
package androidx.compose.foundation.pager

import androidx.compose.runtime.o1_2
import java.util.ArrayList

// Two single-argument callbacks merged into one class, selected by [b].
class c0_2(@JvmField val b: Int, @JvmField val c: Any?, @JvmField val d: Any?) :
    (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        when (b) {


            0 -> {
                val scope = p1 as androidx.compose.ui.layout.j0_2.a_2
                val placement = a0.b0_2(d as ArrayList<*>, 1)
                // scope.b is set to true just for the length of the placement call and reset
                // afterwards. Once it is reset, c's state value is read and the result discarded.
                scope.b = true
                placement.invoke(scope)
                scope.b = false
                (c as o1_2<*>).value
                return Unit
            }

            else -> {
                // c runs before d and is skipped when null, whereas d must be non-null.
                if (c != null) {
                    (c as ((Any?) -> Any?)?)?.invoke(p1)
                }
                (d as (Any?) -> Any?).invoke(p1)
                return Unit

            }
        }
    }
}
