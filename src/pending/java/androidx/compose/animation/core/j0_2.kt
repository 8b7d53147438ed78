/*
 * Runs for one play time: it builds a new h_2 from c, d's converter and current value, e, the play
 * time, and an o0_2 over f. It then passes that state to p0_2.f with g, d, f and h, and stores it
 * in b.element, where l0_2 reads it on later calls.
 */
package androidx.compose.animation.core

import callbacks.UnaryCallback
import kotlin.jvm.internal.Ref

class j0_2(
    @JvmField val b: Ref.ObjectRef<Any?>,
    @JvmField val c: Any?,
    @JvmField val d: f_2,
    @JvmField val e: q_2,
    @JvmField val f: k_2,
    @JvmField val g: Float,
    @JvmField val h: UnaryCallback<Any?, Any?>
) : UnaryCallback<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        val playTime = value as Long
        val state = d
        val converter = state.e()
        val currentValue = state.g()
        val spec = f
        // Each call builds a fresh o0_2 over the same spec.
        val onFinished = o0_2(spec, 0)
        val animationState = h_2(
            c,
            converter,
            e,
            playTime,
            currentValue,
            playTime,
            onFinished
        )
        p0_2.f(
            animationState,
            playTime,
            g,
            state,
            spec,
            h
        )
        // The store happens after p0_2.f returns, so during that call b.element still holds
        // whatever it held before.
        b.element = animationState
        return Unit
    }
}
