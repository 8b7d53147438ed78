/*
 * Exposes pager content through p_2. The item count and each item's composable come from b, while
 * key lookups and cached keys come from the z0_2 held in c. a.A is passed along whenever an item
 * is composed. Equality and hashing look at b alone.
 */
package androidx.compose.foundation.pager

import androidx.compose.foundation.lazy.layout.p_2
import androidx.compose.foundation.lazy.layout.z0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer

class a0_2(
    @JvmField val a: d_2,
    @JvmField val b: y_2,
    @JvmField val c: z0_2
) : p_2 {

    override val itemCount: Int
        get() = b.c.b

    override fun a(key: Any): Int {
        val index = c.a.a(key)
        // Any negative lookup result yields -1; otherwise the result picks an entry of c.a.c.
        return if (index >= 0) c.a.c[index] else -1
    }

    @Composable
    override fun c(index: Int, key: Any) {
        androidx.compose.animation.core.l_2.c(key, index, a.A) {
            val intervalContent = b.c.a(index)
            // intervalContent.a is subtracted to get an index local to the interval, e.g. global
            // index 7 in an interval with a = 5 is passed on as 2.
            intervalContent.c.b.e(h0_2.a, index - intervalContent.a, currentComposer, 0)
        }
    }

    // Uses the cached key for the index when there is one, otherwise asks the content.
    override fun b(index: Int): Any {
        // c.c shifts the cache window, e.g. with c.c = 10 and three cached keys, indices 10 to 12
        // are read from the cache and all others fall through to b.b.
        val localIndex = index - c.c
        val key: Any? = if (localIndex >= 0 && localIndex < c.b.size) {
            c.b[localIndex]
        } else {
            null
        }
        return key ?: b.b(index)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is a0_2) {
            return false
        }
        // a and c are ignored, so two instances sharing b are equal; hashCode matches this by
        // hashing b alone.
        return b == other.b
    }

    override fun hashCode(): Int = b.hashCode()
}
