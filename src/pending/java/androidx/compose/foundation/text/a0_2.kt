/*
 * Maps ranges one at a time and replaces an m_2 range that directly follows c and has c's bounds.
 */
package androidx.compose.foundation.text

import androidx.compose.ui.text.b_2
import androidx.compose.ui.text.m_2
import kotlin.jvm.internal.Ref

class a0_2(
    @JvmField val b: Ref.BooleanRef,
    @JvmField val c: b_2.c_2<*>,
    @JvmField val d: m_2?
) : (Any?) -> Any? {
    override fun invoke(range: Any?): Any? {
        val currentRange = range as b_2.c_2<*>
        var newRange: b_2.c_2<*> = currentRange
        // Example: after c spanning 2..5, an m_2 range over 2..5 becomes one holding d, or a new
        // m_2 if d is null.
        if (b.element && currentRange.a is m_2) {
            newRange = if (currentRange.b == c.b && currentRange.c == c.c) {
                b_2.c_2(
                    currentRange.b,
                    currentRange.c,
                    d ?: m_2()
                )
            } else {
                currentRange
            }
        }
        b.element = c == currentRange
        return newRange
    }
}
