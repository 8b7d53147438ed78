package androidx.compose.runtime.collection

import android.graphics.RectF

/**
 * The program's rect helper under a library name; only the member the pop art view calls.
 */
object f_2 {
    /**
     * Set once a market download was granted (after its ad); the market screen clears it on a
     * fresh start, the download checks read it.
     */
    @JvmField
    var b: Boolean = false

    /**
     * The area of the rect: the pop art view compares its content's area with its resting area.
     */
    @JvmStatic
    fun c(rect: RectF): Float = rect.width() * rect.height()
}
