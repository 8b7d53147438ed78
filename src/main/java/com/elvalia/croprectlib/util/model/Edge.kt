/*
 * Enumerates four rectangle sides, with NONE as an extra value.
 */
package com.elvalia.croprectlib.util.model

enum class Edge {
    NONE, LEFT, TOP, RIGHT, BOTTOM
}
