/*
 * Gson-mapped root of a shape catalogue: a version, a URL prefix for remote paths, and the
 * categories.
 */
package com.elvalia.segmentationuilib.views.spiral.zalvevex

import com.google.gson.annotations.SerializedName as JsonProperty

data class ShapeResponse(
    @JsonProperty("version") val version: Int = 0,
    @JsonProperty("prefixUrl") val prefixUrl: String = "",
    @JsonProperty("categories") var categories: List<Category>? = null
)
