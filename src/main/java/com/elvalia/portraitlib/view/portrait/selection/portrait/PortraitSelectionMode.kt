/*
 * Selection styles for portraits; stroke mode defaults to white, width eight.
 */
package com.elvalia.portraitlib.view.portrait.selection.portrait

import android.graphics.Color

sealed class PortraitSelectionMode {
    class StrokeSelectionMode(val color: Int = Color.WHITE, val strokeWidth: Int = 8) : PortraitSelectionMode()
}
