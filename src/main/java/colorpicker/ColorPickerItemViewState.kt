/*
 * Describes one color option, whether it is chosen and whether choosing it is allowed.
 */
package colorpicker

import com.elvalia.portraitlib.view.portrait.zalvevex.PortraitColor

data class ColorPickerItemViewState(
    val portraitColor: PortraitColor,
    var isSelected: Boolean = false,
    var selectable: Boolean = true
)
