/*
 * Names the two dimensions a size input view can edit.
 */
package com.elvalia.croprectlib.inputview

internal enum class SizeInputViewType {
    WIDTH, HEIGHT
}
