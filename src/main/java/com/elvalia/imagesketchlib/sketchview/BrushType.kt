package com.elvalia.imagesketchlib.sketchview

/**
 * brush mode for paint / clear
 */
enum class BrushType {
    /**
     * CLEAR erases painted strokes; PAINT draws them.
     */
    CLEAR, PAINT
}
