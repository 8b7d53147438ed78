/*
 * Layout ids exposed as static fields through JvmField. There is one field per portrait layout:
 * the screen and edit fragments, the controller view, the selection lists and their item rows.
 * Field names match the resource names.
 */
package com.elvalia.portraitlib

/** Layout resource ids of the portrait screen under the names its code uses. */
object LayoutRes {
    @JvmField val item_portrait_color_picker = R.layout.item_portrait_color_picker
    @JvmField val layout_portrait_color_selection = R.layout.layout_portrait_color_selection
    @JvmField val layout_portrait_selection = R.layout.layout_portrait_selection
    @JvmField val item_portrait_image = R.layout.item_portrait_image
    @JvmField val item_portrait_none = R.layout.item_portrait_none
    @JvmField val fragment_portrait = R.layout.fragment_portrait
    @JvmField val fragment_portrait_edit = R.layout.fragment_portrait_edit
    @JvmField val view_portrait_controller = R.layout.view_portrait_controller
}
