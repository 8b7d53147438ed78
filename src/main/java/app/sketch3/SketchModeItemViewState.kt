/*
 * Holds one row's sketch mode, its image and a changeable selection flag.
 */
package app.sketch3

import com.elvalia.imagesketchlib.SketchMode

data class SketchModeItemViewState(
    val sketchMode: SketchMode,
    val sketchModeImageRes: Int,
    var isSelected: Boolean,
)
