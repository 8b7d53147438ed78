/*
 * Holds one translated category title as a name paired with a code.
 */
package com.elvalia.segmentationuilib.views.background.zalvevex

import com.google.gson.annotations.SerializedName

data class BackgroundCategoryTitle(
        @SerializedName("name")
    val name: String,
        @SerializedName("code")
    val code: String
)
