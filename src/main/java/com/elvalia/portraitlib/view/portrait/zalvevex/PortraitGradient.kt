package com.elvalia.portraitlib.view.portrait.zalvevex

import android.os.Parcelable
import com.google.gson.annotations.SerializedName as b_2
import kotlinx.parcelize.Parcelize

/**
 * Represents a gradient metadata
 */
@Parcelize
data class PortraitGradient(
    @b_2("colorList")
    val colorList: List<String>,
    @b_2("angle")
    val angle: Int
) : Parcelable
