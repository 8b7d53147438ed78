/*
 * Sketch effect modes; names are parceled, so renaming one breaks restoring saved state.
 */
package com.elvalia.imagesketchlib

enum class SketchMode {
    SKETCH_NONE,
    SKETCH_SINGLE,
    SKETCH_GLOW,
    SKETCH_SINGLE_BG,
    SKETCH_GLITCH,
    SKETCH_BG,
    SKETCH_DOUBLE,
    SKETCH_FLIP
}
