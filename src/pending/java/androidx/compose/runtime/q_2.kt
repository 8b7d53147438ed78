package androidx.compose.runtime

import java.io.File
import java.util.Comparator
import yads.gj0
import yads.jj0

/**
 * type 0 orders by y0_2.b, type 1 delegates to jj0.a, and any other value orders files newest
 * first.
 */
class q_2(type: Int) : Comparator<Any?> {
    val b: Int

    init {
        this.b = type
    }

    override fun compare(first: Any?, second: Any?): Int {
        return when (b) {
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
            else -> {
                // Newest file first
                val item1 = first as File
                val item2 = second as File
                // For lastModified values of 200 and 100 this returns -1, so the 200 file sorts
                // first. Equal times give 0.
                item1.lastModified().let {
                    when {
                        it < item2.lastModified() -> 1
                        it > item2.lastModified() -> -1
                        else -> 0
                    }
                }
            }
        }
    }
}
