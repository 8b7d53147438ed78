package theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The tint an image of a server-driven layout takes where its tint names no colour (in no file;
 * written from its caller); Unspecified, no tint, unless a host provides one.
 */
val LocalTintColor = staticCompositionLocalOf { Color.Unspecified }
