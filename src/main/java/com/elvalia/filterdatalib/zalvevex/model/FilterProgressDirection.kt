/*
 * Lists the directions of a filter's progress control, which Gson reads from lowercase JSON names.
 */
package com.elvalia.filterdatalib.zalvevex.model

import com.google.gson.annotations.SerializedName

enum class FilterProgressDirection {
    @SerializedName("bidirectional") BIDIRECTIONAL,
    @SerializedName("unidirectional") UNIDIRECTIONAL,
}
