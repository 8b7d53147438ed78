/*
 * Whether a panel is slid into view or out of it.
 */
package com.elvalia.portraitlib

internal enum class ViewSlideState {
    SLIDED_IN, SLIDED_OUT
}
