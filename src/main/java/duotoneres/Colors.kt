/*
 * @JvmField makes the id a static field that Java reads as Colors.colorWhite.
 */
package duotoneres

import com.elvalia.duotonelib.R

/** The duotone screen's colour ids, under their names. */
object Colors {
    @JvmField val colorWhite = R.color.colorWhite
}
