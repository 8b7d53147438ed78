/*
 * String ids for the portrait title and the colour menu, exposed as static fields.
 */
package com.elvalia.portraitlib

/** String resource ids of the portrait screen under the names its code uses. */
object StringRes {
    @JvmField val portrait = R.string.portrait
    @JvmField val text_lib_menu_color = R.string.text_lib_menu_color
}
