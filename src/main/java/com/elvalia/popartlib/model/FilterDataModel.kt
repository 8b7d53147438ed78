/*
 * Describes one filter: its id, icon, types and color lists, optional dark colors and color
 * filters, and a mutable origin.
 */
package com.elvalia.popartlib.model

import android.graphics.ColorFilter
import com.elvalia.popartlib.zalvevex.FilterType

data class FilterDataModel(
    val id: String,
    val iconUrl: String,
    val types: List<FilterType>,
    val bgColors: List<Int>,
    val overlayColors: List<Int>,
    val darkColors: List<Int>?,
    val colorMatrixColorFilter: List<ColorFilter>?,
    var origin: Origin = Origin.NONE
)
