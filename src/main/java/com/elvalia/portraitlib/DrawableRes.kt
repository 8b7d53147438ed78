/*
 * Drawable ids exposed as static fields through JvmField. Each field has its resource's name, so
 * renaming a resource means editing this list too.
 */
package com.elvalia.portraitlib

/** Drawable resource ids of the portrait screen under the names its code uses. */
object DrawableRes {
    @JvmField val ic_error_24px = R.drawable.ic_error_24px
    @JvmField val stroke_selected_color = R.drawable.stroke_selected_color
    @JvmField val ic_none = R.drawable.ic_none
    @JvmField val ic_finger_right = R.drawable.ic_finger_right
    @JvmField val ic_finger_left = R.drawable.ic_finger_left
}
