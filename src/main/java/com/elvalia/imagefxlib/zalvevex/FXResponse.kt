/*
 * Top-level JSON shape of an FX catalogue; urlPrefix is prepended to remote item paths during
 * merging.
 */
package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName as b_2

data class FXResponse(
    @b_2("urlPrefix")
    val urlPrefix: String = "",
    @b_2("categories")
    var categories: List<FXCategory>? = null
)
