/*
 * Holds one drip color plus mutable selection flags for one picker item.
 */
package colorpresets

import com.elvalia.imagedriplib.view.drip.colorpicker.DripColor

data class ColorPickerItemViewState(
    val dripColor: DripColor,
    var isSelected: Boolean = false,
    var selectable: Boolean = true
)
