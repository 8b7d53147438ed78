/*
 * Holds two floats and an optional value of T, and turns them into an m1_2 for a given converter.
 * equals and hashCode cover all three fields. a defaults to 1.0 and b to 1500.0.
 */
package androidx.compose.animation.core

class i0_2<T>(
    a: Float = 1.0F,
    b: Float = 1500.0F,
    c: T? = null
) : b0_2<T> {
    @JvmField
    val a: Float

    @JvmField
    val b: Float

    @JvmField
    val c: T?

    init {
        this.a = a
        this.b = b
        this.c = c
    }

    /**
     * c goes through converter.a() only when it is non-null; otherwise m1_2 receives null. The
     * cast to V is unchecked.
     */
    override fun <V : q_2?> a(converter: s0_2<T?, V?>): j1_2<V?>? {
        val threshold = c
        return m1_2(
            this.a,
            b,
            if (threshold != null) converter.a().invoke(threshold) as V else null
        )
    }

    override fun hashCode(): Int {
        val threshold = c
        // c's hash (0 when null) times 31 is combined with a by e_2.a, and b's Float hash is added
        // to that.
        val thresholdHash = (if (threshold != null) threshold.hashCode() else 0) * 31
        val combined = androidx.compose.animation.e_2.a(a, thresholdHash, 31)
        return java.lang.Float.hashCode(b) + combined
    }

    override fun equals(other: Any?): Boolean {
        if (other !is i0_2<*>) {
            return false
        }

        if (other.a != a) {
            return false
        }

        if (other.b != b) {
            return false
        }

        // != here calls equals on c, so two null values count as equal.
        if (other.c != c) {
            return false
        }

        return true
    }
}
