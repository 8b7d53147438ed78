/*
 * Holds one font's data together with a mutable selection flag, and compares and hashes by both.
 */
package app.fonts.ui

import com.elvalia.texteditorlib.ui.data.model.font.TextStyleFontData

class FontItemUiState(val textStyleFontData: TextStyleFontData) {
  var isSelected = false

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FontItemUiState) return false
    if (textStyleFontData != other.textStyleFontData) return false
    if (isSelected != other.isSelected) return false
    return true
  }

  override fun hashCode(): Int {
    var result = textStyleFontData.hashCode()
    // Because isSelected is mutable, changing it after the object is put in a hash-based
    // collection changes its hash.
    result = 31 * result + isSelected.hashCode()
    return result
  }

  override fun toString(): String {
    return "FontItemViewState(textStyleFontData=$textStyleFontData, isSelected=$isSelected)"
  }
}
