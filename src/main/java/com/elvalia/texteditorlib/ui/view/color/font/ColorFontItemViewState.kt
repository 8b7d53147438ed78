package com.elvalia.texteditorlib.ui.view.color.font

import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorFontData

/**
 * One row of the font colour list: its colour data and whether it is the picked one. isSelected is
 * mutable and part of equals, as in the stroke and background rows.
 */
data class ColorFontItemViewState(
    val fontData: TextStyleColorFontData,
    var isSelected: Boolean = false
)
