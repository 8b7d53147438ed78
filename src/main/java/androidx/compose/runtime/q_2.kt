package androidx.compose.runtime

import java.io.File
import java.util.Comparator

/**
 * type 0 orders by y0_2.b, type 1 delegates to jj0.a, and any other value orders files newest
 * first. Split: the file order (the downloaded pattern packs) is here; types 0 and 1 wait in
 * q_2.2.kt.
 */
class q_2(type: Int) : Comparator<Any?> {
    val kind: Int

    init {
        this.kind = type
    }

    override fun compare(first: Any?, second: Any?): Int {
        return when (kind) {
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
