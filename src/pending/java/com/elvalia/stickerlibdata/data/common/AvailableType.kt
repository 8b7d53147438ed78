package com.elvalia.stickerlibdata.data.common

import serialization.SerializedValue

enum class AvailableType {
    /**
     * The annotation values are the serialized names, so renaming a constant does not change the
     * stored or parsed form.
     */
    @SerializedValue("free")
    FREE,

    @SerializedValue("rewarded")
    REWARDED,

    @SerializedValue("pro")
    PRO
}
