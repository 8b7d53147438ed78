/*
 * Holds the brush type chosen for the sketch edit view as one immutable value.
 */
package com.elvalia.imagesketchlib.editview

import com.elvalia.imagesketchlib.sketchview.BrushType

data class SketchEditViewState(
    val brushType: BrushType
)
