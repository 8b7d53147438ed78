/*
 * Groups the font, stroke and background color settings and parcels them by calling each part's
 * own writer, then its CREATOR, in turn. No sizes or markers separate the parts, so each child
 * reader must consume exactly what its writer produced. The order font, stroke, background must
 * match on both sides.
 */
package com.elvalia.texteditorlib.ui.data.model.color

import android.os.Parcel
import android.os.Parcelable

/**
 * Each default is a fresh part built with its own defaults. A bare TextStyleColorData() therefore
 * has a font shader set and null stroke and background shaders.
 */
data class TextStyleColorData(
    val textStyleColorFontData: TextStyleColorFontData = TextStyleColorFontData(),
    val textStyleColorStrokeData: TextStyleColorStrokeData = TextStyleColorStrokeData(),
    val textStyleColorBackgroundData: TextStyleColorBackgroundData = TextStyleColorBackgroundData()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Child writers are called directly rather than through writeParcelable, so no class name
        // is written. The read side must call the matching CREATOR for each part.
        textStyleColorFontData.writeToParcel(dest, flags)
        textStyleColorStrokeData.writeToParcel(dest, flags)
        textStyleColorBackgroundData.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<TextStyleColorData> {
        override fun createFromParcel(parcel: Parcel): TextStyleColorData {

            val textStyleColorFontData = TextStyleColorFontData.CREATOR.createFromParcel(parcel)
            val textStyleColorStrokeData =
                TextStyleColorStrokeData.CREATOR.createFromParcel(parcel)
            val textStyleColorBackgroundData =
                TextStyleColorBackgroundData.CREATOR.createFromParcel(parcel)

            return TextStyleColorData(
                textStyleColorFontData = textStyleColorFontData,
                textStyleColorStrokeData = textStyleColorStrokeData,
                textStyleColorBackgroundData = textStyleColorBackgroundData
            )
        }

        override fun newArray(size: Int): Array<TextStyleColorData?> {
            return arrayOfNulls(size)
        }
    }
}
