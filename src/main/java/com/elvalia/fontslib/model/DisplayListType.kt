/*
 * List a font belongs to, read by Gson from main or market.
 */
package com.elvalia.fontslib.model

import com.google.gson.annotations.SerializedName

enum class DisplayListType {

    @SerializedName("main")
    MAIN,

    @SerializedName("market")
    MARKET
}
