/*
 * Immutable holder of one ImageStateContainer; as a data class, instances compare by that value.
 */
package com.elvalia.photoeditorlib.main

import bitmap.result.ImageStateContainer

data class PhotoEditorSaveViewState(
    val bitmapSavingState: ImageStateContainer
)
