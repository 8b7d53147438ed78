/*
 * Sealed, so every subtype is known at compile time and a when over them can be exhaustive.
 */
package com.elvalia.imagedriplib.view.background.selection

/** The picked background cell's border: a frame of [color]. */
sealed class SelectionBorderStyle {
    class Colored(val color: Int) : SelectionBorderStyle()
}
