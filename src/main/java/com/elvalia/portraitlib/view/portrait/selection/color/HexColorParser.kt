/*
 * Turns a list of color strings into Android color ints in the same order; an entry
 * Color.parseColor cannot read throws, and no array is returned.
 */
package com.elvalia.portraitlib.view.portrait.selection.color

import android.graphics.Color

object HexColorParser {

    fun parseColors(hexColorList: List<String>): IntArray {
        return hexColorList.map { hexColor ->
            Color.parseColor(hexColor)
        }.toIntArray()
    }
}
