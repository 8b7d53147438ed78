/*
 * Holds a fixed glow color and zero draw padding, and derives equality, hash and string form from
 * these two values, so every instance compares equal to every other.
 */
package androidx.compose.foundation

import androidx.compose.ui.graphics.Color
import lang.Immutable
import layout.Padding

@Immutable
class OverscrollConfiguration {
    val glowColor: Color = Color(0xFF666666)
    val drawPadding: Padding = Padding(0f, 0f, 0f, 0f)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes rather than using is rejects subclasses as unequal.
        if (javaClass != other?.javaClass) return false
        other as OverscrollConfiguration
        return glowColor == other.glowColor && drawPadding == other.drawPadding
    }

    override fun hashCode(): Int {
        var result = glowColor.hashCode()
        result = 31 * result + drawPadding.hashCode()
        return result
    }

    override fun toString(): String {
        return "OverscrollConfiguration(glowColor=$glowColor, drawPadding=$drawPadding)"
    }
}
