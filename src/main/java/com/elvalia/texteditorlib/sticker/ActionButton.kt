/*
 * Names the four corner, right-edge and two snap-mode action buttons.
 */
package com.elvalia.texteditorlib.sticker

enum class ActionButton {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT, RIGHT, SNAP_CANCEL, SNAP_TO_NORMAL
}
