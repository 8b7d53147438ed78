/*
 * A decay animation is fixed at construction. The init block computes the start vector d, a
 * velocity vector e, the end value g, the duration h in nanoseconds and the clamped end velocity
 * f. f(playTime) and b(playTime) compute the value and velocity at a time, or return g and f when
 * c(playTime) is true. The lazily created vectors b and c of the shared state a are reused as
 * buffers across calls.
 */
package androidx.compose.animation.core

class v_2<T, V : q_2>(
    anim: w_2<T>,
    typeConverter: s0_2<T, V>,
    initialValue: T,
    initialVelocityVector: V,
) : f_2<T, V>
{
    @JvmField
    val a: l1_2

    @JvmField
    val b: s0_2<T, V>

    @JvmField
    val c: T

    @JvmField
    val d: V

    @JvmField
    val e: V

    @JvmField
    val g: T

    /**
     * Duration in nanoseconds, the same unit as the playTime argument of f and b.
     */
    @JvmField
    val h: Long

    @JvmField
    val f: V

    override fun d(): Long
    {
        return h
    }

    override fun g(): T
    {
        return g
    }

    override fun e(): s0_2<T, V>
    {
        return b
    }

    override fun f(playTime: Long): T
    {
        if (!c(playTime))
        {
            val converter = this.b.b()
            val velocity = this.e
            val state = this.a
            val start = this.d
            // The output vector is created once and then overwritten on each call, so earlier
            // results that share it change too.
            if (state.b == null)
            {
                state.b = start.c()
            }
            val valueVector = state.b!!
            val size = valueVector.b()
            for (i in 0 until size)
            {
                val target = state.b!!
                val startValue = start.a(i)
                val velocityValue = velocity.a(i)
                val decay = state.a
                // Nanoseconds become milliseconds; for example, 250,000,000 ns is 250 ms, and with
                // a 500 ms duration the fraction is 0.5.
                val playTimeMillis = playTime / 1000000L
                val motion = decay.a.a(velocityValue)
                val durationMillis = motion.c
                // A zero duration counts as finished, which avoids dividing by zero.
                val fraction = if (durationMillis > 0L) playTimeMillis.toFloat() / durationMillis else 1.0f
                target.e(Math.signum(motion.a) * motion.b * androidx.compose.animation.c_2.a(fraction).a + startValue, i)
            }
            val result = state.b!!
            return (converter as (Any?) -> Any?).invoke(result) as T
        } else
            return g
    }

    override fun b(playTime: Long): V
    {
        if (!c(playTime))
        {
            val velocity = e
            // Velocity comes from the state's c using the start vector d and the copied velocity
            // e.
            return a.c(playTime, d, velocity) as V
        }
        else return f
    }

    override fun a(): Boolean
    {
        return false
    }

    init
    {
        this.a = anim.a()
        this.b = typeConverter
        this.c = initialValue
        this.d = typeConverter.a().invoke(initialValue)
        this.e = g1_2.a(initialVelocityVector) as V
        // The end value is computed once from the start vector and velocity and converted back
        // through the converter's reverse function.
        this.g = (typeConverter.b() as (Any?) -> Any?).invoke(a.b(d, initialVelocityVector)) as T

        // The velocity buffer is created lazily from the start vector, the same way f creates
        // state.b.
        if (a.c == null)
        {
            a.c = d.c()
        }

        val velocityVector = a.c!!

        val size = velocityVector.b()
        var maxDuration = 0L
        // The duration is the longest decay duration over all vector components.
        for (i in 0 until size)
        {
            // The exponential term is scaled by 1000 and truncated to a whole number, then
            // multiplied by 1,000,000; a term of 0.5 gives 500,000,000 ns.
            val velocity = initialVelocityVector.a(i)
            maxDuration = Math.max(
                maxDuration,
                (Math.exp(a.a.a.b(velocity) / (androidx.compose.animation.g_2.a - 1.0)) * 1000.0).toLong() * 1000000L
            )
        }

        this.h = maxDuration
        this.f = g1_2.a(a.c(h, d, initialVelocityVector)) as V

        val vectorSize = f.b()
        for (index in 0 until vectorSize)
        {
            // Each end-velocity component is clamped to the range from −a.a() to a.a().
            f.e(
                f.a(index).coerceIn(
                    -a.a(),
                    a.a()
                ), index
            )
        }
    }
}
