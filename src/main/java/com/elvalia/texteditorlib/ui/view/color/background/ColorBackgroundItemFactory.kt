/*
 * Builds the background choices for a picker: one entry wrapping data created with null, then one
 * entry per preset that TextStylePresets returns for the given context, all unselected, so the
 * caller must mark any selection itself.
 */
package com.elvalia.texteditorlib.ui.view.color.background

import android.content.Context
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorBackgroundData
import app.textstyle.TextStylePresets

object ColorBackgroundItemFactory {
    fun createItems(context: Context): List<ColorBackgroundItemViewState> {

        val viewStateList = mutableListOf<ColorBackgroundItemViewState>()

        val textStyleColorBackgroundDataList = TextStylePresets
            .getPresets(context)

        // This entry is added before the presets, so it always sits at index 0 and the presets
        // start at index 1.
        viewStateList += ColorBackgroundItemViewState(
            textStyleColorBackgroundData = TextStyleColorBackgroundData(null),
            isSelected = false
        )

        textStyleColorBackgroundDataList.forEach {
            viewStateList += ColorBackgroundItemViewState(
                textStyleColorBackgroundData = it,
                isSelected = false
            )
        }

        return viewStateList
    }
}
