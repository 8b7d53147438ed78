/*
 * Chooses a single full swatch or top and bottom halves, plain or gradient.
 */
package com.elvalia.imagesketchlib.colorview

enum class SketchColorType {
    COLOR_SINGLE,
    COLOR_DOUBLE,
    COLOR_SINGLE_GRADIENT,
    COLOR_ONLY_TOP_GRADIENT
}
