/*
 * Wraps the shader that colors a text shadow and parcels it as a single nested Parcelable. By
 * default it is a Color shader holding two identical hex strings.
 */
package com.elvalia.texteditorlib.ui.data.model.shadow

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.texteditorlib.sticker.shader.ShaderData

data class TextStyleShadowColorData(
    val shaderData: ShaderData? = ShaderData.Color(arrayListOf("#ffffff", "#ffffff"))
) : Parcelable {
    /**
     * writeParcelable records the concrete ShaderData class, so readParcelable rebuilds that same
     * subtype, and a null shader comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TextStyleShadowColorData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shaderData, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleShadowColorData> {
        override fun createFromParcel(parcel: Parcel): TextStyleShadowColorData {
            return TextStyleShadowColorData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleShadowColorData?> {
            return arrayOfNulls(size)
        }
    }
}
