/*
 * The two editor tabs, overlay and colour, with a check for each.
 */
package com.elvalia.portraitlib

enum class PortraitSegmentationType {
    PORTRAIT_OVERLAY, PORTRAIT_COLOR;

    val isPortraitColor: Boolean get() = this == PORTRAIT_COLOR
    val isPortraitOverlay: Boolean get() = this == PORTRAIT_OVERLAY
}
