/*
 * Position kind held in DripColor.itemType; CENTER is the secondary constructor's default.
 */
package com.elvalia.imagedriplib.view.drip.colorpicker

enum class DripColorType {
    START, CENTER, END
}
