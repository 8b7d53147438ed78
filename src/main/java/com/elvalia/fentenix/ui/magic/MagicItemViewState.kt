/*
 * A list row that wraps one effect item and decides whether that effect is locked.
 */
package com.elvalia.fentenix.ui.magic

import android.content.Context
import androidx.compose.ui.node.z_2
import com.elvalia.fentenix.magiclibdata.data.model.MagicItem

data class MagicItemViewState(
    val magicItem: MagicItem,
    val isAlsoOpenWithDeepLink: Boolean,
    override var isSelected: Boolean = false
) : ItemViewState(false, magicItem.styleId) {

    /**
     * An effect is unlocked when isAlsoOpenWithDeepLink is true or z_2.isCacheUsable returns true.
     * Otherwise it is locked only when magicItem.pro is exactly true, so a null pro counts as
     * unlocked. The context is dereferenced only when the deep-link flag is false.
     */
    override fun isLocked(context: Context?): Boolean {
        return if (isAlsoOpenWithDeepLink || z_2.isCacheUsable(context!!)) {
            false
        } else {
            magicItem.pro == true
        }
    }
}
