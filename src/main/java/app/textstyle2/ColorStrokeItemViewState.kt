/*
 * Pairs one stroke style with a mutable selection flag, and equals and hashCode cover both, so the
 * same style selected and unselected compare unequal.
 */
package app.textstyle2

import com.elvalia.texteditorlib.ui.data.model.color.TextStyleColorStrokeData

class ColorStrokeItemViewState(
    val styleData: TextStyleColorStrokeData
) {
    /**
     * Changing this changes hashCode, so a state must not be mutated while it is a key in a hash
     * set or map.
     */
    var isSelected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorStrokeItemViewState) return false

        if (styleData != other.styleData) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = styleData.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColorStrokeItemViewState(textStyleColorStrokeData=$styleData, isSelected=$isSelected)"
    }
}
