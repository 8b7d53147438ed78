package androidx.compose.runtime

import java.util.Comparator
import yads.gj0
import yads.jj0

/**
 * type 0 orders by y0_2.b, type 1 delegates to jj0.a, and any other value orders files newest
 * first. Split: the file order is in q_2.kt in main; types 0 and 1 wait here.
 */
class q_2(type: Int) : Comparator<Any?> {
    val kind: Int

    init {
        this.kind = type
    }

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
            0 -> {
                val key = first as y0_2
                val key2 = second as y0_2
                key.b.compareTo(key2.b)
            }
            1 -> {
                val textInfo = first as gj0
                val endInfo = second as gj0
                jj0.a(textInfo, endInfo)
            }
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
