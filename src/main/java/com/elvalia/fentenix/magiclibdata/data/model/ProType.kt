/*
 * Gson maps the JSON strings paywall and card onto these two constants.
 */
package com.elvalia.fentenix.magiclibdata.data.model

import com.google.gson.annotations.SerializedName

enum class ProType {
    @SerializedName("paywall")
    PAYWALL,

    @SerializedName("card")
    CARD
}
