/*
 * Holds a sketch background's URLs, its optional load result and a mutable selection flag that the
 * selection override below keeps up to date.
 */
package app.sketch

import app.sketch.model.SingleBackgroundLoadResult

data class SketchBackgroundItemViewState(
    val url: String,
    val iconUrl: String,
    var backgroundLoadResult: SingleBackgroundLoadResult? = null,
    var isSelected: Boolean = false
) : SelectableItemBase() {

    override fun onSelectionChanged(isSelected: Boolean) {
        this.isSelected = isSelected
    }
}
