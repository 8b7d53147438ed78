/*
 * Selection style for items; currently only a colored stroke of given width.
 */
package com.elvalia.imagedriplib.view.drip.selection

import android.graphics.Color

sealed class DripSelectionMode {
  class Stroke(val color: Int = Color.WHITE, val width: Int = 8) : DripSelectionMode()
}
