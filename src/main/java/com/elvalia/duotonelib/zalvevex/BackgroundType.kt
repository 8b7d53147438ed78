/*
 * Background kinds; each Gson name equals its constant name, so JSON values must match exactly.
 */
package com.elvalia.duotonelib.zalvevex

import com.google.gson.annotations.SerializedName

enum class BackgroundType {
    @SerializedName("GRADIENT_LINEAR")
    GRADIENT_LINEAR,

    @SerializedName("GRADIENT_RADIAL")
    GRADIENT_RADIAL,

    @SerializedName("SINGLE_COLOR")
    SINGLE_COLOR,
}
