/*
 * Lists the blend modes a filter can use, which Gson reads from lowercase JSON names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName

/**
 * blendMode is a numeric code, 0 to 3 in declaration order.
 */
enum class FilterModelBlendMode(val blendMode: Int) {
    @SerializedName("normal") NORMAL(0),
    @SerializedName("multiply") MULTIPLY(1),
    @SerializedName("overlay") OVERLAY(2),
    @SerializedName("screen") SCREEN(3),
}
