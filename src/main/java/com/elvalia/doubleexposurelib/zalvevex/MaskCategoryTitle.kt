/*
 * Gson-mapped title entry pairing a name with a code string.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.google.gson.annotations.SerializedName

data class MaskCategoryTitle(
    @SerializedName("name")
    val name: String,
    @SerializedName("code")
    val code: String
)
