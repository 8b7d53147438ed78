/*
 * Tells the normal text area apart from the snap text area.
 */
package com.elvalia.texteditorlib.sticker

enum class TextArea {
    NORMAL_TEXT, SNAP_TEXT
}
