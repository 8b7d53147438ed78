/*
 * The fields keep the screen's own names but point at portrait_-prefixed dimension resources.
 * JvmField makes them static.
 */
package com.elvalia.portraitlib

/** Dimension resource ids of the portrait screen under the names its code uses. */
object DimenRes {
    @JvmField val backgroundSizeItem = R.dimen.portrait_size_item
    @JvmField val backgroundItemBorderRadius = R.dimen.portrait_item_border_radius
    @JvmField val sizePortraitColorRadius = R.dimen.portrait_color_radius
}
