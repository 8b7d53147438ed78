/*
 * Holds FREE or ASPECT, and CropViewState saves it by name.
 */
package com.elvalia.croppylib.cropview

enum class AspectMode {
    FREE,
    ASPECT
}
