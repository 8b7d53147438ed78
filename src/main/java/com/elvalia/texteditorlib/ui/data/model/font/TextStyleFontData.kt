/*
 * Carries a text style's font choice through an Android Parcel as a font request plus an optional
 * font item. The secondary constructor reads them back in the same order that writeToParcel writes
 * them.
 */
package com.elvalia.texteditorlib.ui.data.model.font

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.fontslib.model.FontDetailRequest
import com.elvalia.fontslib.model.FontItem

data class TextStyleFontData(
    val fontDetailRequest: FontDetailRequest = FontDetailRequest(""),
    var fontItem: FontItem? = null
) : Parcelable {
    /**
     * A null request in the parcel makes the !! throw, while a null item simply stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(TextStyleFontData::class.java.classLoader)!!,
        parcel.readParcelable(TextStyleFontData::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(fontDetailRequest, flags)
        parcel.writeParcelable(fontItem, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextStyleFontData> {
        override fun createFromParcel(parcel: Parcel): TextStyleFontData {
            return TextStyleFontData(parcel)
        }

        override fun newArray(size: Int): Array<TextStyleFontData?> {
            return arrayOfNulls(size)
        }
    }
}
