/*
 * Switches sticker editing between normal mode and snap mode.
 */
package com.elvalia.texteditorlib.sticker

enum class Mode {
    NORMAL, SNAP
}
