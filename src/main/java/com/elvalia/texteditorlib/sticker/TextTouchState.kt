/*
 * Records what the current touch landed on: nothing, text, a button, or an image.
 */
package com.elvalia.texteditorlib.sticker

enum class TextTouchState {
    IDLE,
    TEXT,
    SNAP_TEXT,
    SCALE_BUTTON,
    CANCEL_BUTTON,
    ROTATE_BUTTON,
    SNAP_BUTTON,
    WIDTH_ADJUST_BUTTON,
    SNAP_CANCEL_BUTTON,
    SNAP_TO_NORMAL_BUTTON,
    IMAGE
}
