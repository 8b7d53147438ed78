/*
 * Lists four filter tabs, and each one holds the string resource id shown as that tab's name.
 */
package com.elvalia.imagefilterlib

enum class FilterTab(val tabNameResource: Int) {
    OVERLAY(R.string.hdr_fx_overlay),
    FILTER(R.string.collage_lib_footer_button_filter),
    GLITCH(R.string.sketch_lib_tab_item_glitch),
    ADJUST(R.string.color_splash_coach_adjustment)
}
