/*
 * Lists the three color tabs, each with its tab position index.
 */
package com.elvalia.texteditorlib.ui.view.color

enum class ColorTabType(val index: Int) {
    FONT(0),
    STROKE(1),
    BACKGROUND(2)
}
