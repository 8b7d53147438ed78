/*
 * Describes one mirror arrangement: its orientation, its list of MirrorGroups and an optional
 * overlayDrawable Int.
 */
package mirror

import com.elvalia.imagemirrorlib.data.Orientation

data class MirrorLayout(
    val orientation: Orientation,
    val mirrors: ArrayList<MirrorGroup>,
    val overlayDrawable: Int? = null
) {
    override fun toString(): String =
        "Mirror(orientation=$orientation, mirrors=$mirrors, overlayDrawable=$overlayDrawable)"
}
