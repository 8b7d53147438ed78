/*
 * Two plain constants carrying no data beyond which one it is.
 */
package com.elvalia.croppylib.data

/**
 * Whether a crop result differs from the bitmap it was made from.
 */
enum class ModifyState {
    MODIFIED,
    UNMODIFIED
}
