/*
 * Maps each adjust filter id string to a string resource from the filter library, which
 * AdjustViewModel uses as a row's text label.
 */
package app.adjust

import com.elvalia.imagefilterlib.R.string as FilterResources

class AdjustIconMap {

    /**
     * A filter id with no entry returns null here, and the 'as Int' cast in AdjustViewModel then
     * throws.
     */
    val iconMap = HashMap<Any, Any>()

    constructor() {
        iconMap["Brightness"] = FilterResources.effect_lib_brightness
        iconMap["Contrast"] = FilterResources.effect_lib_contrast
        iconMap["Warmth"] = FilterResources.effect_lib_warmth
        iconMap["Exposure"] = FilterResources.filter_lib_exposure
        iconMap["WhiteBalance"] = FilterResources.filter_lib_white_balance
        iconMap["Saturation"] = FilterResources.effect_lib_saturation
        iconMap["Highlight"] = FilterResources.effect_lib_highlight
        iconMap["Shadow"] = FilterResources.effect_lib_shadows
        iconMap["Hue"] = FilterResources.hue
        iconMap["Vignette"] = FilterResources.hdr_fx_vignette
        iconMap["Sharpen"] = FilterResources.effect_lib_sharpen
    }
}
