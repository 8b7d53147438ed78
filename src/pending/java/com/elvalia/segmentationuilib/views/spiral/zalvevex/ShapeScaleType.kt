package com.elvalia.segmentationuilib.views.spiral.zalvevex

import json.JsonProperty

enum class ShapeScaleType {
    /**
     * Serialized values are the strings "1" and "2", not the constant names.
     */
    @JsonProperty("1")
    NORMAL,

    @JsonProperty("2")
    CENTER_CROP,
}
