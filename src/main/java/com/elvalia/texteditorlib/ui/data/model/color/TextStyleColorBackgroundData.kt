/*
 * Describes a background fill: an optional ShaderData, its AvailableType, and an alpha with the
 * Range it is meant to be set within. These are written to and rebuilt from an Android Parcel
 * field by field. The read order in CREATOR mirrors the write order exactly, since the Parcel
 * holds no field markers.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.AvailableType
import com.elvalia.texteditorlib.sticker.shader.ShaderData
import com.elvalia.texteditorlib.ui.data.Range

/**
 * shaderData defaults to null, so no background fill is set by default. Alpha defaults to 255, the
 * upper bound of its default Range.
 */
data class TextStyleColorBackgroundData(
    val shaderData: ShaderData? = null,
    val availableType: AvailableType = AvailableType.FREE,
    val alpha: Float = 255F,
    val alphaRange: Range = Range(0F, 255F)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the concrete class along with the contents, so a null shaderData
        // comes back as null and a ShaderData subtype comes back as that subtype.
        dest.writeParcelable(shaderData, flags)
        dest.writeString(availableType.name)
        dest.writeFloat(alpha)
        alphaRange.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorBackgroundData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorBackgroundData {

            val shaderData: ShaderData? =
                parcel.readParcelable(TextStyleColorBackgroundData::class.java.classLoader)
            val availableType = AvailableType.valueOf(parcel.readString())
            val alpha = parcel.readFloat()
            val alphaRange = Range.CREATOR.createFromParcel(parcel)

            return TextStyleColorBackgroundData(
                shaderData = shaderData,
                availableType = availableType,
                alpha = alpha,
                alphaRange = alphaRange
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorBackgroundData?> {
            return arrayOfNulls(size)
        }
    }
}
