/*
 * Two-argument function whose b picks the behavior: 0 keeps offset only when j_2.a accepts it for
 * c, and any other value turns an index from n_2.d0 into a pair or null.
 */
package androidx.compose.foundation.text

class d_2(
    @JvmField val c: Any,
    @JvmField val b: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (b) {
            0 -> {
                val scope = p1 as m0.m_2
                val offset = p2 as Long
                return if (!androidx.compose.foundation.text.selection.j_2.a(
                        c as androidx.compose.foundation.text.selection.h_2,
                        offset
                    )
                ) null else offset
            }
            else -> {
                val sequence = p1 as CharSequence
                val startIndex = p2 as Int
                val index = i10.n_2.d0(sequence, c as CharArray, startIndex, false)
                // A negative index gives null; index 3 gives Pair(3, 1).
                return if (index < 0) null else Pair(index, 1)
            }
        }
    }
}
