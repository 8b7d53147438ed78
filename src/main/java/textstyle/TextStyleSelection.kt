/*
 * Models a list choice, either a wrapped preset or no choice, with a mutable selected flag.
 * resolveStyle returns the preset's own TextStyleData, or a newly built default one for
 * NoSelection.
 */
package textstyle

import app.textstyle3.TextStylePreset
import com.elvalia.texteditorlib.ui.data.model.TextStyleData

sealed class TextStyleSelection {

    class PresetSelection(val preset: TextStylePreset) : TextStyleSelection()

    object NoSelection : TextStyleSelection()

    var selected: Boolean = false

    val resolveStyle: TextStyleData
        get() {
            return when (this) {
                // No preset chosen: fall back to the default style
                NoSelection -> TextStyleData()
                is PresetSelection -> preset.textStyleData
            }
        }
}
