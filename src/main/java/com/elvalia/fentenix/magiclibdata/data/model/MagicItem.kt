/*
 * Gson fills this from JSON, reading the key id into styleId and iconUrl into iconPath; the other
 * fields use their own names.
 */
package com.elvalia.fentenix.magiclibdata.data.model

import com.google.gson.annotations.SerializedName

data class MagicItem(
    @SerializedName("id")
    val styleId: String,
    @SerializedName("iconUrl")
    var iconPath: String,
    val label: String,
    val labelMap: Map<String,String>,
    val pro: Boolean?
)
