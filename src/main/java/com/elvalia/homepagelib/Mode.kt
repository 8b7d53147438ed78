package com.elvalia.homepagelib

import androidx.annotation.ColorRes

/**
 * Enum type that carries color info.
 */
enum class Mode(
    @param:ColorRes val backgroundColor: Int,
    @param:ColorRes val textColor: Int,
    @param:ColorRes val iconTint: Int
) {

    /**
     * All the colors of dark mode are determined here.
     */
    DARK(
        R.color.mode_dark_bg,
        R.color.mode_dark_text,
        R.color.mode_dark_icon_tint
    ),

    /**
     * All the colors of light mode are determined here.
     */
    LIGHT(
        R.color.mode_light_bg,
        R.color.mode_light_text,
        R.color.mode_light_icon_tint
    )

}
