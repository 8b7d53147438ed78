/*
 * Lists the six tab kinds; each ordinal doubles as its tab index.
 */
package com.elvalia.texteditorlib.ui.view

/**
 *  文本控制类型
 */
enum class TextControllerType {
    ADD_TEXT,
    PRESET,
    FONT,
    COLOR,
    SHADOW,
    ALIGNMENT
}
