/*
 * Scale modes that Gson reads from the JSON strings "1" and "2".
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.google.gson.annotations.SerializedName as JsonProperty

enum class ShapeScaleType {
    @JsonProperty("1")
    NORMAL,

    @JsonProperty("2")
    CENTER_CROP,
}
