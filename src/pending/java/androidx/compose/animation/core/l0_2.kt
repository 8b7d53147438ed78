/*
 * Runs for a later play time: it reads the h_2 that j0_2 stored in b.element and passes it to
 * p0_2.f with c, d, e and f.
 */
package androidx.compose.animation.core

import callbacks.UnaryCallback
import kotlin.jvm.internal.Ref

class l0_2(
    @JvmField val b: Ref.ObjectRef<Any?>,
    @JvmField val c: Float,
    @JvmField val d: f_2,
    @JvmField val e: k_2,
    @JvmField val f: UnaryCallback<Any?, Any?>
) : UnaryCallback<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val playTime = value as Long
        // If nothing has been stored yet, the !! throws NullPointerException, and a stored value
        // that is not an h_2 fails the cast.
        val element = b.element!!
        p0_2.f(element as h_2<*, *>, playTime, c, d, e, f)
        return Unit
    }
}
