/*
 * Filter styles that Gson reads from strings matching the constant names. Each style carries an
 * event suffix, and several styles share one.
 */
package com.elvalia.popartlib.zalvevex

import com.google.gson.annotations.SerializedName as b_2

enum class FilterType(val eventSuffix: String) {

    @b_2("SATURATION_SCREEN")
    SATURATION_SCREEN("_hdr"),

    @b_2("SATURATION_SCREEN_DOTTED")
    SATURATION_SCREEN_DOTTED("_dotted"),

    @b_2("SATURATION_MULTIPLY")
    SATURATION_MULTIPLY("_hdr"),

    @b_2("SATURATION_MULTIPLY_DOTTED")
    SATURATION_MULTIPLY_DOTTED("_dotted"),

    @b_2("SATURATION_DUO")
    SATURATION_DUO("_hdr"),

    @b_2("SATURATION_DUO_DOTTED")
    SATURATION_DUO_DOTTED("_dotted"),

    @b_2("THRESHOLD_ADD")
    THRESHOLD_ADD("_threshold"),

    @b_2("THRESHOLD_MULTIPLY")
    THRESHOLD_MULTIPLY("_threshold"),

    @b_2("THRESHOLD_DUO")
    THRESHOLD_DUO("_threshold");

    /**
     * True only for the three SATURATION_*_DOTTED values; THRESHOLD types have no dotted form.
     */
    fun hasDottedBg() =
        this == SATURATION_SCREEN_DOTTED || this == SATURATION_MULTIPLY_DOTTED || this == SATURATION_DUO_DOTTED

    /**
     * Filter.mapTo builds duotone color filters only when one of these three values is present.
     */
    fun isDuo() = this == THRESHOLD_DUO || this == SATURATION_DUO_DOTTED || this == SATURATION_DUO
}
