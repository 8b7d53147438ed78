/*
 * Two values that choose which set of mirror presets a list shows.
 */
package com.elvalia.imagemirrorlib.ui.mirrorlist

enum class MirrorListType {
    TWO_D,
    THREE_D
}
