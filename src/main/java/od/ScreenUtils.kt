/*
 * Reads both values from the context's display metrics.
 */
package od

import android.content.Context

/** The screen's width in pixels and its density, which the banner turns into a width in dp. */
object ScreenUtils {

    /**
     * Dividing this width by the density gives dp; for example, 1080 px at density 2.75 is about
     * 393 dp.
     */
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenDensity(context: Context): Float = context.resources.displayMetrics.density
}
