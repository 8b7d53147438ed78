/*
 * Creates overscroll effect objects from a context, density, long value and config, and treats two
 * factories as equal when all four inputs match.
 */
package androidx.compose.foundation

import android.content.Context

import androidx.appcompat.widget.o0_2
import androidx.compose.ui.graphics.j0_2
import display.ScreenDensity
import overscroll.OverscrollConfig

class AndroidEdgeEffectOverscrollFactory(
    @JvmField val a: Context,
    @JvmField val b: ScreenDensity,
    @JvmField val c: Long,
    @JvmField val d: OverscrollConfig,
) : u0_2 {
    /**
     * Each call builds a new b_2 from the four fields, so nothing is cached between calls.
     */
    override fun a(): b_2 {
        return b_2(a, b, c, d)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a subclass instance is never equal.
        if (other?.javaClass != AndroidEdgeEffectOverscrollFactory::class.java) return false
        other as AndroidEdgeEffectOverscrollFactory

        return this.a == other.a
                && this.b == other.b
                && j0_2.d(this.c, other.c)
                && this.d == other.d
    }

    override fun hashCode(): Int {
        var result = a.hashCode()
        result = result * 31 + b.hashCode()
        // c enters the hash through o0_2.f, and d is then added without another multiply by 31.
        result = o0_2.f(result * 31, 31, c)
        result += d.hashCode()
        return result
    }
}
