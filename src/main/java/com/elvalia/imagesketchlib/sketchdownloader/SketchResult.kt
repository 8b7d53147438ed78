package com.elvalia.imagesketchlib.sketchdownloader

import com.caverock.androidsvg.SVG

/**
 * Idle is the initial state and Loading blocks new downloads until Success or Error replaces it.
 */
sealed class SketchResult {

    /**
     * Loading state
     */
    object Loading : SketchResult()

    /**
     * Success state
     * @param sketchSVG data that contains sketch svg result
     */
    class Success(val sketchSVG: SVG) : SketchResult()

    /**
     * Error state
     * @param throwable contains error data
     */
    class Error(val throwable: Throwable) : SketchResult()

    /**
     * Idle state
     */
    object Idle : SketchResult()
}
