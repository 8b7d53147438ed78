/*
 * Given an h_2 scope, first passes it with the Animatable's k_2 to p0_2.h, then reads the current
 * value from scope.e. The value is clamped component by component between the Animatable's h and i
 * vectors. If that changes it, the result goes to both the Animatable's state and c's state, d is
 * called, scope.a() runs and e is set to true.
 */
package androidx.compose.animation.core

import androidx.compose.runtime.m3_2
import functions.UnaryCallback
import kotlin.jvm.internal.Ref
import lang.UnitValue
import math.MathHelpersKt

/** Per-frame update: keeps the value inside the bounds and publishes it. */
class a_2(
    @JvmField val b: Animatable<*, *>,
    @JvmField val c: k_2<*, *>,
    @JvmField val d: UnaryCallback?,
    @JvmField val e: Ref.BooleanRef
) : UnaryCallback {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val scope = o as h_2
        val animatable = b
        p0_2.h(scope, animatable.b)
        val state = scope.e as m3_2<Any?>
        var value = state.value
        val lowerBound = animatable.h
        val lowerUnchanged = lowerBound == animatable.f
        val upperBound = animatable.i
        // Clamping is skipped while h equals f and i equals g by ==, which is how the Animatable
        // init block leaves them.
        if (!lowerUnchanged || upperBound != animatable.g) {
            val converter = animatable.a
            val vector = converter.a().invoke(value) as q_2
            val size = vector.b()
            var clamped = false
            for (index in 0 until size) {
                if (vector.a(index) < lowerBound.a(index) || vector.a(index) > upperBound.a(index)) {
                    // coerceIn moves only out-of-range components; for example 5 with bounds 0..3
                    // becomes 3, and in-range components keep their value.
                    vector.e(MathHelpersKt.coerceIn(vector.a(index), lowerBound.a(index), upperBound.a(index)), index)
                    clamped = true
                }
            }
            if (clamped) {
                value = converter.b().invoke(vector)
            }
        }
        // Without clamping, value is the same object as state.value, so the write path below runs
        // only when clamping changed a component; d is called on both paths.
        val unchanged = value == state.value
        val onUpdate = this.d
        if (!unchanged) {
            (animatable.b.c as m3_2<Any?>).value = value
            (c.c as m3_2<Any?>).value = value
            if (onUpdate != null) {
                onUpdate.invoke(animatable)
            }
            scope.a()
            // e is set only on this path, so whoever holds the Ref can tell that the value was
            // clamped.
            this.e.element = true
        } else if (onUpdate != null) {
            onUpdate.invoke(animatable)
        }
        return UnitValue
    }
}
