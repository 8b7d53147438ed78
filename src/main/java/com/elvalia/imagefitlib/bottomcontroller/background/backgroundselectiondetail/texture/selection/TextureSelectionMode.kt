/*
 * Sealed mode type whose one subtype carries a width and height, each defaulted.
 */
package com.elvalia.imagefitlib.bottomcontroller.background.backgroundselectiondetail.texture.selection

sealed class TextureSelectionMode {
    class SizedSelection(

        val width: Int = -1,
        val height: Int = 6
    ) :
        TextureSelectionMode()
}
