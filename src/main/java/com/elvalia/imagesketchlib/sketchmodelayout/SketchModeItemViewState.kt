/*
 * Holds a sketch mode, its icon resource and a mutable selection flag, mapped to visibilities:
 * selected shows the marker, SKETCH_NONE hides the item.
 */
package com.elvalia.imagesketchlib.sketchmodelayout

import android.view.View
import com.elvalia.imagesketchlib.SketchMode

data class SketchModeItemViewState(
    val sketchMode: SketchMode,
    val sketchModeImageRes: Int,
    var isSelected: Boolean = false

) {
    fun getSelectedVisibility(): Int = if (isSelected) View.VISIBLE else View.GONE

    fun getVisibility(): Int {
        return when {
            sketchMode == SketchMode.SKETCH_NONE -> View.GONE
            else -> View.VISIBLE
        }
    }
}
