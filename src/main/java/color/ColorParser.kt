package color

import androidx.compose.ui.graphics.Color
import com.evritec.composeremote.component.BackgroundStyleModifier

/**
 * A server-driven layout's colour (in no file; written from its callers): a hex string, "#RGB",
 * "#ARGB", "#RRGGBB" or "#AARRGGBB", as BackgroundStyleModifier.parseColor reads it. A layout gives
 * one colour for both themes, so the theme flag the callers hand on changes nothing.
 */
object ColorParser {
    /** Throws on a string that is no colour (a gradient with one drops the whole brush). */
    fun parseColor(value: String, isDark: Boolean): Color =
        BackgroundStyleModifier.parseColor(value) ?: throw IllegalArgumentException("Not a colour: $value")
}

/** Null for a string that is no colour. */
fun parseColor(value: String, isDark: Boolean): Color? = BackgroundStyleModifier.parseColor(value)
