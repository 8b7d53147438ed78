/*
 * Font access tier, read by Gson from the strings free, rewarded or pro.
 */
package com.elvalia.fontslib.model

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName("free")
    FREE,

    @SerializedName("rewarded")
    REWARDED,

    @SerializedName("pro")
    PRO
}
