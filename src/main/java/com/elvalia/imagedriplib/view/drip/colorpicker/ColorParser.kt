/*
 * Converts color strings to color ints, keeping their order; Color.parseColor throws
 * IllegalArgumentException on any string it cannot read.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

import android.graphics.Color

internal object ColorParser {

    fun parseColors(hexColorList: List<String>): IntArray {
        val colorList = IntArray(hexColorList.size)
        hexColorList.forEachIndexed { index, color ->
            colorList[index] = Color.parseColor(color)
        }
        return colorList
    }
}
