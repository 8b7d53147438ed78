package com.elvalia.imagedriplib.view.background.zalvevex

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds a background category. Also contains background items inside of it.
 */
data class BackgroundCategory(@b_2("id") var id: Int,
                              @b_2("backgrounds") var backgrounds: List<BackgroundItem>? = null)
