/*
 * Gson root of the mask JSON: a URL prefix and an optional category list.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.google.gson.annotations.SerializedName

data class MaskResponse(
    @SerializedName("urlPrefix")
    val urlPrefix: String,
    @SerializedName("categories")
    var categories: List<MaskCategory>? = null
)
