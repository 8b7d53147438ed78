/*
 * Holds a parsed background catalog with a version number, URL prefix and category list.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Categories starts null, so readers must handle its absence.
 */
data class BackgroundResponse(

    @JsonName("version")
    val version: Int = 0,

    @JsonName("urlPrefix")
    val urlPrefix: String = "",

    @JsonName("categories")
    var categories: List<BackgroundCategory>? = null
)
