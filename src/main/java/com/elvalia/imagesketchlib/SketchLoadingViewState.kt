package com.elvalia.imagesketchlib

import welletra.SketchResult

/**
 * A null sketchResult means no sketch is loading or loaded, as in the initial state set in the
 * fragment.
 */
data class SketchLoadingViewState(
    val sketchResult: SketchResult?,
    val sketchMode: SketchMode
)
