/*
 * Layout ids kept as @JvmField statics, so Java inflates them without importing the library's R.
 */
package duotoneres

import com.elvalia.duotonelib.R

/** The duotone screen's layout ids, under their names. */
object LayoutIds {
    @JvmField val fragment_duo_tone = R.layout.fragment_duo_tone
    @JvmField val layout_item_selection = R.layout.layout_item_selection
    @JvmField val item_filter_duo = R.layout.item_filter_duo
}
