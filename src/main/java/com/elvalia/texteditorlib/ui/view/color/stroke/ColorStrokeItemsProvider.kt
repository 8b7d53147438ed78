/*
 * Builds the stroke picker's list: a no-stroke entry at index 0, then one entry per loaded preset,
 * all starting unselected.
 */
package com.elvalia.texteditorlib.ui.view.color.stroke

import android.content.Context
import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData
import app.textstyle.TextStylePresets

object ColorStrokeItemsProvider {

    fun createItems(context: Context): List<ColorStrokeItemViewState> {
        val items = mutableListOf<ColorStrokeItemViewState>()
        val colorConstants = TextStylePresets.loadStyles(context)

        // First item is the option without a stroke shader
        items.add(ColorStrokeItemViewState(TextStyleColorStrokeData(null), false))

        // Preset order is kept, so preset i lands at list position i + 1.
        colorConstants.forEach { colorStroke ->
            items.add(ColorStrokeItemViewState(colorStroke, false))
        }
        return items
    }
}
