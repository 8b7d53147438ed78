/*
 * Two-value enum listing the orientations a caller can pick: horizontal or vertical.
 */
package com.elvalia.imagemirrorlib.data

enum class Orientation {
    HORIZONTAL, VERTICAL
}
