/*
 * Holds one static check that throws IllegalStateException when the value is null and otherwise
 * returns nothing.
 */
package androidx.compose.runtime

/**
 * Shrunk helper class (in no file; written from its callers, only the members they call): the
 * horizontal-square mapper takes one and checks each element id with [f].
 */
class l2_2 {
    companion object {
        /** Checks that the value is present. */
        @JvmStatic
        fun f(value: Any?) {
            checkNotNull(value)
        }
    }
}
