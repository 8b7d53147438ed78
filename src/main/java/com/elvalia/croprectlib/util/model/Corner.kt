/*
 * Enumerates four rectangle corners, with NONE as an extra value.
 */
package com.elvalia.croprectlib.util.model

enum class Corner {
    NONE, TOP_RIGHT, TOP_LEFT, BOTTOM_RIGHT, BOTTOM_LEFT
}
