/*
 * Holds the text outline: an optional ShaderData, its AvailableType, and a stroke width with the
 * Range it is meant to be set within, passed through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel handle the four fields in the same fixed order. TextStyleColorData
 * reads this object between the font part and the background part, so changing its layout shifts
 * the background read.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.Range

/**
 * Defaults give a null shader and a strokeWidth of 5, halfway between the default Range bounds 0
 * and 10. Nothing here clamps strokeWidth to strokeWidthRange.
 */
data class TextStyleColorStrokeData(
    val shaderData: ShaderData? = null,
    val availableType: AvailableType = AvailableType.FREE,
    val strokeWidth: Float = 5F,
    val strokeWidthRange: Range = Range(0F, 10F)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(shaderData, flags)
        dest.writeString(availableType.name)
        dest.writeFloat(strokeWidth)
        strokeWidthRange.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorStrokeData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorStrokeData {

            val shaderData: ShaderData? =
                parcel.readParcelable(TextStyleColorStrokeData::class.java.classLoader)
            val availableType = AvailableType.valueOf(parcel.readString())
            val strokeWidth = parcel.readFloat()
            val strokeWidthRange = Range.CREATOR.createFromParcel(parcel)

            return TextStyleColorStrokeData(
                shaderData = shaderData,
                availableType = availableType,
                strokeWidth = strokeWidth,
                strokeWidthRange = strokeWidthRange
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<TextStyleColorStrokeData?> {
            return arrayOfNulls(size)
        }
    }
}
