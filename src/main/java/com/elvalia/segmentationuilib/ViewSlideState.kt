/*
 * Marks whether a sliding view is currently in or out.
 */
package com.elvalia.segmentationuilib

enum class ViewSlideState {
    SLIDED_IN,
    SLIDED_OUT
}
