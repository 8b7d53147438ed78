/*
 * Gson-mapped mask entry with an id, a download URL, an icon URL and a pro flag. origin stays NONE
 * until the combine mapper sets it.
 */
package com.elvalia.doubleexposurelib.zalvevex

import com.elvalia.doubleexposurelib.model.Origin
import com.google.gson.annotations.SerializedName

data class MaskItem(
    @SerializedName("id")
    var maskId: String? = null,

    @SerializedName("url")
    var downloadUrl: String? = null,

    @SerializedName("iconUrl")
    var iconUrl: String? = null,

    @SerializedName("pro")
    var isPro: Boolean? = null,

    var origin: Origin = Origin.NONE
) {
    /**
     * Only a null id counts as empty, so the item from empty() is empty.
     */
    fun isEmpty(): Boolean {
        return maskId == null
    }

    companion object {
        fun empty(): MaskItem {
            return MaskItem()
        }
    }
}
