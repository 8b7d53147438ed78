/*
 * Holds an animated value with its converter, a k_2 built from that converter and the initial
 * value, two observable states and four vectors. The init block fills f and g by testing the
 * runtime class of b.d, and h and i start as those same objects; a_2 clamps a value only when h or
 * i no longer equals f or g.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.o1_2
import androidx.compose.runtime.o3_2

class Animatable<T, V : q_2>(initialValue: T, typeConverter: s0_2<T, V>) {
    @JvmField
    val a: s0_2<T, V> = typeConverter

    @JvmField
    val b: k_2<T, V> = k_2(typeConverter, initialValue, null, 60)

    @JvmField
    val c: o1_2<Boolean> = o3_2.c(false)

    @JvmField
    val d: o1_2<T> = o3_2.c(initialValue)

    @JvmField
    val e: f0_2 = f0_2()

    @JvmField
    val f: V

    @JvmField
    val g: V

    @JvmField
    val h: V

    @JvmField
    val i: V

    init {
        // Starting bounds are picked by the dimension of the value's vector.
        val vector = b.d
        val firstBound: q_2 = when (vector) {
            is m_2 -> c_2.e
            is n_2 -> c_2.f
            is o_2 -> c_2.g
            else -> c_2.h
        }
        // The cast is unchecked, so a V that differs from the chosen vector class fails only where
        // f is later used as a V.
        @Suppress("UNCHECKED_CAST")
        f = firstBound as V
        val sameVector = b.d
        val secondBound: q_2 = when (sameVector) {
            is m_2 -> c_2.a
            is n_2 -> c_2.b
            is o_2 -> c_2.c
            else -> c_2.d
        }
        @Suppress("UNCHECKED_CAST")
        g = secondBound as V
        h = f
        i = g
    }
}
