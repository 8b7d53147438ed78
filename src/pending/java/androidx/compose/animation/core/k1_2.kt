/*
 * Animates vectors one dimension at a time, with r_2.get(i) supplying the c0_2 for dimension i.
 * The secondary constructor uses one c0_2 for every dimension. The value, velocity and
 * end-velocity methods each fill their own cached vector, created on first use and overwritten on
 * every later call. A caller that keeps a result must copy it before the next call. d reports the
 * longest duration of any dimension.
 */
package androidx.compose.animation.core

class k1_2<V : q_2>(
    @JvmField val a: r_2
) : j1_2<V> {
    lateinit var valueVector: V
    lateinit var velocityVector: V
    lateinit var endVelocityVector: V

    /**
     * The anonymous r_2 returns the same anim for every dimension index.
     */
    constructor(anim: c0_2) : this(object : r_2 {
        override fun get(dim: Int): c0_2 = anim
    })

    override fun b(initialValue: V, targetValue: V, initialVelocity: V): V {
        if (!::endVelocityVector.isInitialized) {
            // The buffer is created from initialVelocity on the first call only. Its size then
            // fixes the loop count, so later inputs need at least that many dimensions.
            endVelocityVector = initialVelocity.c() as V
        }

        var i = 0
        val size = endVelocityVector.b()
        while (i < size) {
            endVelocityVector.e(
                a.get(i).b(
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i)
                ),
                i
            )
            i += 1
        }
        return endVelocityVector
    }

    override fun d(initialValue: V, targetValue: V, initialVelocity: V): Long {
        var index = 0
        // Starts at 0 so a zero-dimension vector gives 0. Example: dimensions lasting 300 and 500
        // give 500.
        var maxDuration = 0L
        val size = initialValue.b()
        while (index < size) {
            maxDuration = maxOf(
                maxDuration,
                a.get(index).e(
                    initialValue.a(index),
                    targetValue.a(index),
                    initialVelocity.a(index)
                )
            )
            index += 1
        }
        return maxDuration
    }

    override fun e(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        if (!::valueVector.isInitialized) {
            // The value buffer is seeded from initialValue, while the two velocity buffers are
            // seeded from initialVelocity.
            valueVector = initialValue.c() as V
        }

        var i = 0
        // The loop count comes from the cached buffer, not from the current inputs.
        val size = valueVector.b()
        while (i < size) {
            valueVector.e(
                a.get(i).c(
                    playTimeNanos,
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i)
                ),
                i
            )
            i += 1
        }
        return valueVector
    }

    override fun c(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        if (!::velocityVector.isInitialized) {
            velocityVector = initialVelocity.c() as V
        }

        var i = 0
        val size = velocityVector.b()
        while (i < size) {
            velocityVector.e(
                a.get(i).d(
                    playTimeNanos,
                    initialValue.a(i),
                    targetValue.a(i),
                    initialVelocity.a(i)
                ),
                i
            )
            i += 1
        }
        return velocityVector
    }
}
