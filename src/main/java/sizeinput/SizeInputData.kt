/*
 * Holds a size input view type with its width and height values.
 */
package sizeinput

import com.elvalia.croppylib.inputview.SizeInputViewType

data class SizeInputData(
    val type: SizeInputViewType,
    val widthValue: Float,
    val heightValue: Float
)
