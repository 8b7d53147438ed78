/*
 * Gson shape of a drip JSON file: a URL prefix for relative paths plus the drip list.
 */
package com.elvalia.imagedriplib.view.drip.zalvevex

import com.google.gson.annotations.SerializedName as b_2

data class DripResponse(
    @b_2("urlPrefix")
    val urlPrefix: String,
    @b_2("drips")
    var drips: List<DripItem>? = null
)
