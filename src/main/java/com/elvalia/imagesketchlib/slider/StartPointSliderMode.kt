/*
 * Selects whether a slider's range begins at zero or is centred on it.
 */
package com.elvalia.imagesketchlib.slider

/**
 * Where a slider's value starts: DEFAULT runs from 0 to the maximum, CENTER from minus the
 * maximum to the maximum with 0 in the middle.
 */
enum class StartPointSliderMode {
    DEFAULT, CENTER
}
