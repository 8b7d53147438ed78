/*
 * Two static colour ids; color_white holds the same id as ColorIds.color_white.
 */
package res

import com.elvalia.texteditorlib.R

/** Colour resource ids under their resource names (the text editor's font list selection). */
object ColorRes {
    @JvmField val color_blue = R.color.color_blue
    @JvmField val color_white = R.color.color_white
}
