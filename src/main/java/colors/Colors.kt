/*
 * Turns an untyped layout value into a Compose colour: only a String is parsed, and anything else,
 * null included, gives Unspecified.
 */
package colors

import androidx.compose.ui.graphics.Color
import color.parseColor

/**
 * A server-driven layout's colour value (in no file; written from its callers), as
 * color.parseColor reads it; Unspecified (no colour) where it is none.
 */
fun Any?.toColorFromAny(isDark: Boolean): Color = (this as? String)?.let { parseColor(it, isDark) } ?: Color.Unspecified

/**
 * A string that color.parseColor can't read also gives Unspecified.
 */
fun String.getColorOpt(isDark: Boolean): Color = toColorFromAny(isDark)
