/*
 * Marks a selected background with a solid border, white and 8 wide by default.
 */
package com.elvalia.imagedriplib.view.background.selection

import android.graphics.Color

sealed class BackgroundSelectionMode {
    class Solid(val borderColor: Int = Color.WHITE, val borderWidth: Int = 8) :
        BackgroundSelectionMode()
}
