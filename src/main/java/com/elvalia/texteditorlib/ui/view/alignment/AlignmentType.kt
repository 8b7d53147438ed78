/*
 * Alignment choices, each with an index matching its tab's position.
 */
package com.elvalia.texteditorlib.ui.view.alignment

enum class AlignmentType(val index: Int) {
    LEFT(0),
    CENTER(1),
    RIGHT(2)
}
