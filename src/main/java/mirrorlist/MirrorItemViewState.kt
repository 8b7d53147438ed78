/*
 * Holds one mirror preview row's data: the preview, its list type and two color resource ids, plus
 * a selection flag. Equality covers all five values, so two rows with the same preview stop being
 * equal once one is selected. accentColorRes and iconFilterColorRes are mutable as well, so
 * changing them has the same effect on hash keys as isSelected.
 */
package mirrorlist

import com.elvalia.imagemirrorlib.ui.mirrorlist.MirrorListType
import app.mirror.MirrorPreview

class MirrorItemViewState(
    val mirrorPreview : MirrorPreview,
    val mirrorType : MirrorListType, var accentColorRes : Int, var iconFilterColorRes : Int
) {

    /**
     * Mutable and part of equals and hashCode. Changing it while the object is a key in a hash set
     * or map breaks lookup.
     */
    var isSelected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MirrorItemViewState) return false

        if (mirrorPreview != other.mirrorPreview) return false
        if (isSelected != other.isSelected) return false
        if (mirrorType != other.mirrorType) return false
        if (accentColorRes != other.accentColorRes) return false
        if (iconFilterColorRes != other.iconFilterColorRes) return false

        return true
    }

    override fun hashCode(): Int {
        // Boolean.hashCode gives 1231 for true and 1237 for false, and the Int arithmetic here
        // wraps on overflow without error.
        var result = mirrorPreview.hashCode()
        // The standard 31-multiplier combination keeps hashCode consistent with equals over the
        // same five fields.
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + mirrorType.hashCode()
        result = 31 * result + accentColorRes
        result = 31 * result + iconFilterColorRes
        return result
    }

    override fun toString(): String {
        return "ZalraTecItemViewState(zalraTec=$mirrorPreview, isSelected=$isSelected, mirrorType=$mirrorType, accentColorRes=$accentColorRes, iconFilterColorRes=$iconFilterColorRes)"
    }
}
