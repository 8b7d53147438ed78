/*
 * Holds the font fill: a ShaderData, its AvailableType, and an alpha with its Range. It serializes
 * them to an Android Parcel in the order shader, type name, alpha, range, and CREATOR reads them
 * back in that same order. Inside TextStyleColorData this block comes first, so any change to its
 * layout shifts the stroke and background reads that follow.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.Range

/**
 * Unlike the stroke and background data, shaderData defaults to a ShaderData.Color built from two
 * identical color strings. It stays nullable, and a null value is written and read back as null.
 */
data class TextStyleColorFontData(
    val shaderData: ShaderData? = ShaderData.Color(arrayListOf("#ffffff", "#ffffff")),
    val availableType: AvailableType = AvailableType.FREE,
    val alpha: Float = 255F,
    val alphaRange: Range = Range(0F, 255F)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(shaderData, flags)
        // Stored by enum name. AvailableType.valueOf below throws IllegalArgumentException for a
        // name that has no matching constant.
        dest.writeString(availableType.name)
        dest.writeFloat(alpha)
        alphaRange.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorFontData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorFontData {

            val shaderData: ShaderData? =
                parcel.readParcelable(TextStyleColorFontData::class.java.classLoader)
            val availableType = AvailableType.valueOf(parcel.readString())
            val alpha = parcel.readFloat()
            val alphaRange = Range.CREATOR.createFromParcel(parcel)

            return TextStyleColorFontData(
                shaderData = shaderData,
                availableType = availableType,
                alpha = alpha,
                alphaRange = alphaRange
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorFontData?> {
            return arrayOfNulls(size)
        }
    }
}
