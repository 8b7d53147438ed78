/*
 * Three transformation modes, each with a predicate that is true only for its own constant.
 */
package com.elvalia.imagetransformlib.ui

enum class TransformationType {
    HORIZONTAL,
    VERTICAL,
    ROTATE;

    fun isHorizontal(): Boolean {
        return this == HORIZONTAL
    }

    fun isRotational(): Boolean {
        return this == ROTATE
    }

    fun isVertical(): Boolean {
        return this == VERTICAL
    }
}
