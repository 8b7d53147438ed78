/*
 * Two brush modes a stroke can be drawn with: clearing or painting.
 */
package com.elvalia.maskeditlib.ui.view.data

enum class BrushType {
    CLEAR, PAINT
}
