/*
 * Holds the sketch screen's current result, mode, color and progress view states, plus a flag for
 * changed SVG rendering options; every field is mutable.
 */
package app.sketch.model

import com.elvalia.imagesketchlib.SketchMode
import com.elvalia.imagesketchlib.colorview.SketchColorItemViewState
import com.elvalia.imagesketchlib.progresscontroller.ProgressViewState
import sketch.SketchResult

data class SketchViewState(
    var sketchResult: SketchResult,
    var selectedSketchMode: SketchMode,
    var sketchColorItemViewState: SketchColorItemViewState?,
    var sketchProgressViewState: ProgressViewState,
    var isSvgRenderingOptionsChanged: Boolean
)
