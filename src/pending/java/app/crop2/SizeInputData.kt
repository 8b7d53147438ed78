/*
 * Holds a width and height value tagged with its SizeInputViewType.
 */
package app.crop2

import com.elvalia.croprectlib.inputview.SizeInputViewType

data class SizeInputData(
    val type: SizeInputViewType,
    val widthValue: Float,
    val heightValue: Float
)
