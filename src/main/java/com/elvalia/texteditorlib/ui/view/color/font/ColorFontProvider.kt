package com.elvalia.texteditorlib.ui.view.color.font

import android.content.Context
import app.textstyle.TextStyleColorFontProvider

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
        val loadColorFontData = TextStyleColorFontProvider.getTextStyleColorFonts(context)
        loadColorFontData.forEach {
            colorFontItemViewStateList.add(ColorFontItemViewState(it, false))
        }
        return colorFontItemViewStateList
    }
}
