/*
 * Caps a scale at the ratio of a limit to a rect's height.
 */
package com.elvalia.imagefxlib

import android.graphics.RectF

/**
 * The image helpers that callers name CommonUtils (the body stands in ImageFxCallbacks, which
 * waits); only the member called so far.
 */
object CommonUtils {
    /**
     * The smaller of currentHeight and limit divided by the rect's height. For example, with limit
     * 100 and height 50, the ratio is 2, so the result is min(currentHeight, 2).
     */
    @JvmStatic
    fun fitScale(rectF: RectF, limit: Float, currentHeight: Float): Float {
        // A zero-height rect with a positive limit gives an infinite quotient, so currentHeight
        // comes back.
        return Math.min(currentHeight, limit / rectF.height())
    }
}
