/*
 * Scale modes an FX item can use, read from JSON by name; items default to FIT.
 */
package com.elvalia.imagefxlib.zalvevex

import com.google.gson.annotations.SerializedName as b_2

enum class FXScaleType {
    @b_2("FIT")
    FIT,
    @b_2("FILL")
    FILL,
}
