/*
 * Holds the selected brush type that is bound into the mask-edit layout.
 */
package app.maskedit

import com.elvalia.maskeditlib.ui.view.data.BrushType

data class BrushState(val brushType: BrushType)
