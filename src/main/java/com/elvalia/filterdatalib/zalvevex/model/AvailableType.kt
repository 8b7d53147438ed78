/*
 * Access tiers that Gson parses from the JSON strings free, rewarded and pro.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName as b_2

enum class AvailableType {
    @b_2("free")
    FREE,

    @b_2("rewarded")
    REWARDED,

    @b_2("pro")
    PRO,
}
