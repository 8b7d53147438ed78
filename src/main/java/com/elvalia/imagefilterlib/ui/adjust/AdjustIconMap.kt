/*
 * Maps adjust filter names to drawable resource ids: the constructor fills a fixed table once, and
 * each lookup falls back to the brightness icon for any name not in it.
 */
package com.elvalia.imagefilterlib.ui.adjust

import com.elvalia.imagefilterlib.R

internal class AdjustIconMap {

    private val icons: HashMap<String, Int> = HashMap()

    init {
        // Keys must match the filter names callers pass exactly; a filter with no entry here shows
        // the brightness icon.
        icons["Brightness"] = R.drawable.ic_brightness
        icons["Contrast"] = R.drawable.ic_tonality_24px
        icons["Warmth"] = R.drawable.ic_warmth
        icons["Exposure"] = R.drawable.ic_exposure_24px
        icons["WhiteBalance"] = R.drawable.ic_wb_auto_24px
        icons["Saturation"] = R.drawable.ic_opacity_24px
        icons["Highlight"] = R.drawable.ic_highlight
        icons["Shadow"] = R.drawable.ic_shadow
        icons["Hue"] = R.drawable.ic_filter_hue_24px
        icons["Vignette"] = R.drawable.ic_vignette_24px
        icons["Sharpen"] = R.drawable.ic_details_24px
    }

    fun getIconRes(adjustFilterName: String): Int {
        // Matching is exact and case-sensitive, so "brightness" or "Vignettes" miss and return
        // ic_brightness, the same as "Brightness".
        return if (icons.containsKey(adjustFilterName)) {
            icons[adjustFilterName]!!
        } else {
            R.drawable.ic_brightness
        }
    }
}
