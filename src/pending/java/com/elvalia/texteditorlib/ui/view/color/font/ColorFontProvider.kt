package com.elvalia.texteditorlib.ui.view.color.font

import android.content.Context
import datasource.ColorFontSource

object ColorFontProvider {

    /**
     * Loads color font options.
     * @param context context used to load the color font data
     * @return unselected item view states, one per color font
     */
    fun loadColorFonts(context: Context): List<ColorFontItemViewState> {
        // Every item starts unselected; the caller marks the selection afterwards.
        val colorFontItemViewStateList =
            mutableListOf<ColorFontItemViewState>()
        val loadColorFontData = ColorFontSource.loadColorFontData(context)
        loadColorFontData.forEach {
            colorFontItemViewStateList.add(ColorFontItemViewState(it, false))
        }
        return colorFontItemViewStateList
    }
}
