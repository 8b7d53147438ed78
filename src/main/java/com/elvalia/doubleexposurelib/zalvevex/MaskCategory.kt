/*
 * Gson-mapped mask category holding an integer id, an optional name, its masks and the entries
 * read from the "translate" key; masks is var so merging can replace it.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.google.gson.annotations.SerializedName

data class MaskCategory(
    @SerializedName("id")
    var id: Int,

    @SerializedName("name")
    var name: String? = "",

    @SerializedName("masks")
    var masks: List<MaskItem>? = null,

    @SerializedName("translate")
    var maskCategoryTitleTranslates: List<MaskCategoryTitle>? = null,
)
