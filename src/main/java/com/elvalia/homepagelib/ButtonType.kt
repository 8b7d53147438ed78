/*
 * Names each tappable spot of the home page; its name is the analytics button label.
 */
package com.elvalia.homepagelib

internal enum class ButtonType {
    BUTTON_SIDE_MAIN,
    BUTTON_ONE,
    BUTTON_TWO,
    BUTTON_THREE,
    BUTTON_FOUR,
    BOTTOM_BUTTON_ONE,
    BOTTOM_BUTTON_TWO,
    BOTTOM_BUTTON_THREE,
    BOTTOM_BUTTON_FOUR,
    BOTTOM_BUTTON_FIVE,

    STORY,
    COVER
}
