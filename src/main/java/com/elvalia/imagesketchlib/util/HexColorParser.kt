/*
 * Converts color strings to packed color ints in input order; Color.parseColor throws on any entry
 * it cannot parse.
 */
package com.elvalia.imagesketchlib.util

import android.graphics.Color

object HexColorParser {
    fun parseColors(hexColorList : List<String>): IntArray {
        return hexColorList.map {
            Color.parseColor(it)
        }.toIntArray()
    }
}
