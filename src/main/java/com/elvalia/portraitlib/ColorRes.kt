/*
 * Exposes the portrait colour resource ids as static fields through JvmField, so Java code reads
 * them without INSTANCE.
 */
package com.elvalia.portraitlib

/** Colour resource ids of the portrait screen under the names its code uses. */
object ColorRes {
    @JvmField val color_blue = R.color.color_blue
    @JvmField val color_stroke = R.color.color_stroke
    @JvmField val color_white = R.color.color_white
    @JvmField val colorBlackTransparent = R.color.colorBlackTransparent
}
