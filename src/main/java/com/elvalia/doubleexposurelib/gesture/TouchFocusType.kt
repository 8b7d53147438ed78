/*
 * Two-value enum telling whether a touch targets the mask or the image.
 */
package com.elvalia.doubleexposurelib.gesture

internal enum class TouchFocusType {
    MASK,
    IMAGE
}
