/*
 * Computes per-component fling results for vector type V from the decay settings reached through
 * a: b gives each component's resting position, and c gives its velocity at a play time. Each
 * method creates its output vector (d or c) once, overwrites it on every call and returns that
 * same instance.
 */
package androidx.compose.animation.core

import androidx.compose.animation.c_2
import androidx.compose.animation.g_2
import androidx.compose.animation.i
import kotlin.math.exp

class l1_2<V : q_2>(val a: i) {
    lateinit var b: V
    lateinit var c: V
    lateinit var d: V
    val e: Float = 0.0f

    fun a(): Float {
        return e
    }

    // Projects each component to where the fling decay comes to rest.
    fun b(value: V, velocity: V): V {
        // Created only on the first call, so its size fixes how many components later calls read.
        if (!::d.isInitialized) {
            d = value.c() as V
        }
        val size = d.b()
        for (i in 0 until size) {
            val vel = velocity.a(i)
            val val0 = value.a(i)
            val deviation = a.a.b(vel)
            val ratio = g_2.a
            val dist = (exp(ratio / (ratio - 1.0) * deviation) * (a.a.a * a.a.c)).toFloat()
            val targetItem = Math.signum(vel) * dist + val0
            d.e(targetItem, i)
        }
        return d
    }

    fun c(playTimeNanos: Long, value: V, velocity: V): V {
        if (!::c.isInitialized) {
            c = value.c() as V
        }
        val size = c.b()
        for (i in 0 until size) {
            val initialVelocity = velocity.a(i)
            // Integer division truncates, e.g. 1,999,999 ns becomes 1 ms.
            val playTimeMillis = playTimeNanos / 1000000L
            val sample = a.a.a(initialVelocity)
            val durationMillis = sample.c
            val curve = c_2.a(if (durationMillis > 0L) playTimeMillis.toFloat() / durationMillis else 1.0f)
            val velocityFactor = curve.b
            val scale = sample.b
            val signValue = Math.signum(sample.a)
            // A zero or negative duration gives zero velocity instead of dividing by it.
            val resultVel = if (durationMillis > 0L) signValue * velocityFactor * scale / durationMillis * 1000f else 0f
            c.e(resultVel, i)
        }
        return c
    }
}
