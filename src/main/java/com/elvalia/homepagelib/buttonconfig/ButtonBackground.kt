/*
 * Maps each of five button background colours to its drawable resource id, held in backgroundRes.
 */
package com.elvalia.homepagelib.buttonconfig

import com.elvalia.homepagelib.DrawableRes

enum class ButtonBackground(val backgroundRes: Int) {

    GREEN(DrawableRes.bg_green),
    ORANGE(DrawableRes.bg_orange),
    PINK(DrawableRes.bg_pink),
    TURQUOISE(DrawableRes.bg_turquoise),
    BLUE(DrawableRes.bg_blue)

}
