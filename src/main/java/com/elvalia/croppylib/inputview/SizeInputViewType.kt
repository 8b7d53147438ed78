/*
 * Two plain constants with no data, one per size field.
 */
package com.elvalia.croppylib.inputview

/**
 * Which size input field a value belongs to, either width or height.
 */
enum class SizeInputViewType {
    WIDTH, HEIGHT
}
