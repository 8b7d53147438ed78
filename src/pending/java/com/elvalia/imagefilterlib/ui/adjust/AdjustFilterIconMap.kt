/*
 * Looks up an icon resource id for an adjust filter name in a fixed table, and returns the
 * brightness icon for any name that has no entry.
 */
package com.elvalia.imagefilterlib.ui.adjust

import com.elvalia.imagefilterlib.FilterIconIds

class AdjustFilterIconMap {

    private val iconResIds = hashMapOf(
        "Brightness" to FilterIconIds.effect_lib_brightness,
        "Contrast" to FilterIconIds.effect_lib_contrast,
        "Warmth" to FilterIconIds.effect_lib_warmth,
        "Exposure" to FilterIconIds.filter_lib_exposure,
        "WhiteBalance" to FilterIconIds.filter_lib_white_balance,
        "Saturation" to FilterIconIds.effect_lib_saturation,
        "Highlight" to FilterIconIds.effect_lib_highlight,
        "Shadow" to FilterIconIds.effect_lib_shadows,
        "Hue" to FilterIconIds.hue,
        "Vignette" to FilterIconIds.hdr_fx_vignette,
        "Sharpen" to FilterIconIds.effect_lib_sharpen
    )

    fun getIconResId(adjustFilterName: String): Int {
        // Keys match exactly and case-sensitively, so "brightness" or "White Balance" miss the
        // table and get the brightness icon.
        return if (iconResIds.containsKey(adjustFilterName)) {
            iconResIds[adjustFilterName]!!
        } else {
            FilterIconIds.effect_lib_brightness
        }
    }
}
