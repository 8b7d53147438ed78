/*
 * Gson model of a poster JSON file: a shared URL prefix plus the items.
 */
package com.elvalia.imageposterlib.zalvevex

import com.google.gson.annotations.SerializedName

data class ResponseData(
    @SerializedName("prefix_url")
    val prefixUrl: String,

    @SerializedName("items")
    var items: List<BaseItem>? = null
)
