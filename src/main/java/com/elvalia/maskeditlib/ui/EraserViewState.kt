/*
 * Maps the selected brush type to colors for the clear and paint brush controls. The control
 * matching brushType gets showColor and the other gets light_gray_color, so at most one control is
 * highlighted.
 */
package com.elvalia.maskeditlib.ui

import android.content.Context
import androidx.core.content.ContextCompat
import com.elvalia.maskeditlib.R
import com.elvalia.maskeditlib.ui.view.data.BrushType

data class EraserViewState(val brushType: BrushType) {

    fun getClearBrushColor(context: Context): Int {
        return when (brushType) {
            BrushType.CLEAR -> ContextCompat.getColor(context, R.color.showColor)
            else -> ContextCompat.getColor(context, R.color.light_gray_color)
        }
    }

    fun getPaintBrushColor(context: Context): Int {
        return when (brushType) {
            BrushType.PAINT -> ContextCompat.getColor(context, R.color.showColor)
            else -> ContextCompat.getColor(context, R.color.light_gray_color)
        }
    }

    companion object
}
