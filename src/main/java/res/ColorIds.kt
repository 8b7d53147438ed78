/*
 * Re-exposes two texteditorlib colour ids as static fields that Java can read directly.
 */
package res

import com.elvalia.texteditorlib.R

/** Colour resource ids under their resource names (the colour panels' mini tabs). */
object ColorIds {
    @JvmField val texteditorlib_blue = R.color.texteditorlib_blue
    @JvmField val color_white = R.color.color_white
}
