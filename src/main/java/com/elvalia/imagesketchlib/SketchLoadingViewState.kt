/*
 * Pairs a sketch result, which may be null, with the sketch mode it belongs to.
 */
package com.elvalia.imagesketchlib

import sketch.SketchResult

data class SketchLoadingViewState(
    val sketchResult: SketchResult?,
    val sketchMode: SketchMode
)
