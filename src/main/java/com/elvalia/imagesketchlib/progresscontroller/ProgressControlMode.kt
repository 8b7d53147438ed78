package com.elvalia.imagesketchlib.progresscontroller

/**
 * Chooses which progress value the shared slider edits; each constant pairs with one
 * ProgressViewState field.
 */
enum class ProgressControlMode {
    THICKNESS,
    GLITCH_HORIZONTAL,
    HORIZONTAL,
    VERTICAL,
    BLACK_WHITE,
    OPACITY
}
