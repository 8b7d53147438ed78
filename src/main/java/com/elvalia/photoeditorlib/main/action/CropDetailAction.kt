/*
 * Choices reported by the crop controller's four panels when tapped.
 */
package com.elvalia.photoeditorlib.main.action

enum class CropDetailAction {
    CROP,
    ROTATE,
    TRANSFORM,
    FLIP
}
